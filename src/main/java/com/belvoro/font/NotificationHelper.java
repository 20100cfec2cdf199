package com.belvoro.font;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belvoro.KatalkFonts.R;
import com.belvoro.KatalkFonts.WriteMessageActivity;

public class NotificationHelper {
	
	/**
	 * Posts under the fixed ID 1, so each call replaces the previous notification. The given flag
	 * bits are OR-ed onto the notification's own flags, and tapping opens WriteMessageActivity.
	 */
	public void showNotification(Context context, String titleText,
			String contentText, int flag) {

		// 알림바(상태바)에 표시될 아이콘과 메시지 설정
		Notification notify = new Notification(R.drawable.icon, contentText,
				System.currentTimeMillis());

		// 시스템 서비스 중 알림바(상태바)를 뜻하는 서비스 설정
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 알림바 표시 설정(사용자가 설정한 flag 그대로 적용!)
		notify.flags |= flag;

		// 사용자가 알림을 클릭 했을 시 이동 설정
		Intent intent = new Intent(context, WriteMessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);

		// 상태바 드래그를 통해 내려갔을때 보여질 제목과 내용 설정
		notify.setLatestEventInfo(context, titleText, contentText,
				pendingIntent);

		// 상태바에 표시한다 1: 표시될 ID
		notificationManager.notify(1, notify);
	}
}
