/*
 * Keeps a bundled SQLite catalogue of fonts and maps its rows into FontRecord objects. The
 * constructor opens the database at schema version 19. The helper then calls onCreate on first
 * use, or onUpgrade when the stored version is lower, and both paths run createSchema to build and
 * seed the Font table. The opened handle lives in the db field and is shared by getFont,
 * getAllFonts and getNewestFonts, so these queries work only after construction. The two list
 * methods differ only in sort: SortNum ascending or CreateDate descending.
 */
package com.belvoro.font;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belvoro.KatalkFonts.R;
import com.belvoro.model.FontRecord;

import java.util.ArrayList;
import java.util.List;

public class FontDatabase extends SQLiteOpenHelper {
	/**
	 * Handle opened once in the constructor and reused by all three query methods.
	 */
	private SQLiteDatabase db;

	public FontDatabase(Context context) {
		// The file name comes from a string resource; raising the version number 19 sends existing
		// installs through onUpgrade, which drops and reseeds the table.
		super(context, context.getResources().getString(R.string.db_name), null, 19);
		// Opening the database here is what triggers onCreate or onUpgrade; if a writable handle
		// cannot be had, the read-only fallback still serves the select queries, none of which
		// write.
		try {
	         db = getWritableDatabase();
	    } catch (SQLiteException e) {
	         db = getReadableDatabase();
	    }
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createSchema(db);
	}
	
	/**
	 * Each insert fills all twelve columns positionally: null for _id so AUTOINCREMENT assigns it,
	 * then FontName, FontFileName, ShopLink, ImagePath, AddOn, SortNum, CreateDate, MainDingbat
	 * and the three store-link columns.
	 */
	private void createSchema(SQLiteDatabase db) {
		// The exception is caught here, so a failing statement is logged, every statement after it
		// is skipped, and rows already inserted stay in the table.
		try {
			db.execSQL("create table Font (_id Integer primary key autoincrement, "
					+ "FontName Text, FontFileName Text, ShopLink Text, ImagePath Text, "
					+ "AddOn Integer, SortNum Integer, CreateDate Integer, MainDingbat Text, "
					+ "TStoreLink Text, UPlusLink Text, LGSmartLink Text);");
			
			// Numbers are quoted, but INTEGER affinity stores them as integers, so ordering is
			// numeric: 190 sorts after 24, not between 19 and 2. SortNum and CreateDate of 190 put
			// this row last in getAllFonts and first in getNewestFonts. On a newly created table
			// it gets _id 1; its AddOn is 0 and its links are empty, unlike every later row.
			db.execSQL("Insert into Font Values (null, 'Rix완전소중', 'RixWanso.ttf', '', "
					+ "'font_01', '0', '190', '190', '\uE0A1', '', '', '');");
			
			// SortNum 1 puts this row first in getAllFonts, while its CreateDate 1 is the lowest,
			// placing it last in getNewestFonts.
			db.execSQL("Insert into Font Values (null, 'mbc무한도전', 'mbcChallenge.ttf', "
					+ "'com.belvoro.KatalkFonts.Font.mbcChallenge', 'font_06', '1', '1', '1', '\uE0A8', '0000295514', 'Q06010254191', 'PAP000005386');");
			db.execSQL("Insert into Font Values (null, 'Rix구름빵', 'RixGureumpang.ttf', "
					+ "'com.belvoro.KatalkFonts.Font.RixGureumpang', 'font_04', '1', '4', '2', '\uE0A8', '0000295486', 'Q06010254183', 'PAP000005393');");
			db.execSQL("Insert into Font Values (null, 'Rix멜랑촐리', 'RixMelangcholly.ttf', "
					+ "'com.belvoro.KatalkFonts.Font.RixMelangcholly', 'font_05', '1', '15', '3', '\uE0A6', '0000295511', 'Q06010254187', 'PAP000005396');");
			db.execSQL("Insert into Font Values (null, 'Rix문자왔숑', 'RixMunja.ttf', "
					+ "'com.belvoro.KatalkFonts.Font.RixMunja', 'font_02', '1', '11', '4', '\uE0A1', '0000295512', 'Q06010254188', 'PAP000005397');");
			db.execSQL("Insert into Font Values (null, 'Rix다람쥐', 'RixSquirrel.ttf', "
					+ "'com.belvoro.KatalkFonts.Font.RixSquirrel', 'font_03', '1', '5', '5', '\uE0A0', '0000295489', 'Q06010254185', 'PAP000005398');");
			db.execSQL("Insert into Font Values (null, 'Rix떡볶이', 'RixDdukbokki.ttf', "
					+ "'com.belvoro.KatalkFonts.Font.RixDdukbokki', 'font_07', '1', '3', '6', '\uE0A2', '0000295490', 'Q06010254186', 'PAP000005391');");
			// From here FontFileName ends in .dat instead of .ttf; the value is copied unchanged
			// into FontRecord.fileName.
			db.execSQL("Insert into Font Values (null, 'Rix벚꽃피는날', 'RixCherryday.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixCherryday', 'font_08', '1', '16', '7', '\uE0A7', '0000295513', 'Q06010254189', 'PAP000005389');");
			db.execSQL("Insert into Font Values (null, 'Rix꼬마친구들', 'RixLittlefriends.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixLittleFriends', 'font_09', '1', '2', '8', '\uE0A7', '0000295487', 'Q06010254184', 'PAP000005394');");
			db.execSQL("Insert into Font Values (null, 'Rix유앤아이', 'RixYouandI.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixYouandI', 'font_10', '1', '9', '9', '\uE0A2', '0000296405', 'Q06010265515', 'PAP000005528');");
			db.execSQL("Insert into Font Values (null, 'Rix두근두근', 'RixDoogun.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixDoogun', 'font_11', '1', '8', '10', '\uE0A0', '0000298061', 'Q06010272385', 'PAP000005760');");
			
			// From the second row on, CreateDate rises by one per row in insert order, up to 24 on
			// the last row, so getNewestFonts lists later inserts first.
			db.execSQL("Insert into Font Values (null, 'Rix심심해', 'RixSimsimhae.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixSimsimhae', 'font_12', '1', '14', '11', '\uE0A0', '0000299578', 'Q06010286206', 'PAP000005985');");
			db.execSQL("Insert into Font Values (null, 'Rix레인보우', 'RixRainbow.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixRainbow', 'font_13', '1', '7', '12', '\uE0A7', '0000301942', 'Q06010298568', 'PAP000006275');");
			db.execSQL("Insert into Font Values (null, 'Rix고양이낮잠', 'RixCatsSnooze.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixCatsSnooze', 'font_14', '1', '6', '13', '\uE0A0', '0000303539', 'Q06010307366', 'PAP000006646');");
			db.execSQL("Insert into Font Values (null, 'Rix밀크푸딩', 'RixMilkpudding.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixMilkpudding', 'font_15', '1', '10', '14', '\uE0A6', '0000305614', 'Q06010312497', 'PAP000006985');");
			db.execSQL("Insert into Font Values (null, 'Rix딸기요거트', 'RixYogurt.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixYogurt', 'font_16', '1', '12', '15', '\uE0A2', '0000307485', 'Q06010322281', 'PAP000007286');");
			db.execSQL("Insert into Font Values (null, 'Rix꼬꼬마', 'RixKid.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixKid', 'font_17', '1', '13', '16', '\uE0A6', '0000312571', 'Q06010353951', 'PAP000007935');");
			db.execSQL("Insert into Font Values (null, 'Rix고양이를맡겨', 'RixCatfarm.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixCatfarm', 'font_18', '1', '17', '17', '\uE0A1', '0000319326', 'Q06010378517', 'PAP000008547');");
			db.execSQL("Insert into Font Values (null, 'Rix문자할께', 'RixMoonjahalgge.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixMoonjahalgge', 'font_19', '1', '18', '18', '\uE0A0', '0000341812', 'Q06010454652', 'PAP000009285');"); 
			db.execSQL("Insert into Font Values (null, 'Rix안녕스무살', 'RixHellotwenty.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixHellotwenty', 'font_20', '1', '19', '19', '\uE0A4', '0000351499', 'Q06010472400', 'PAP000009475');"); 
			db.execSQL("Insert into Font Values (null, 'Rix장난감박스', 'RixToybox.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixToybox', 'font_21', '1', '20', '20', '\uE0A1', '0000369841', 'Q06010508079', 'PAP000009805');"); 
			db.execSQL("Insert into Font Values (null, 'Rix오늘의만화', 'RixTodaytoon.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixTodaytoon', 'font_22', '1', '21', '21', '\uE0A0', '0000396681', 'Q06010635345', 'PAP000010105');"); 
			db.execSQL("Insert into Font Values (null, 'Rix착한아이', 'RixAGoodKid.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixAGoodKid', 'font_23', '1', '22', '22', '\uE0A3', '0000409358', 'Q06010663422', 'PAP000010305');"); 
			db.execSQL("Insert into Font Values (null, 'Rix행복심기', 'RixHappyplant.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixHappyplant', 'font_24', '1', '23', '23', '\uE0A6', '0000413150', 'Q06010689189', 'PAP000010505');"); 
			// A new font needs another insert here plus a version bump, because createSchema runs
			// only from onCreate and onUpgrade.
			db.execSQL("Insert into Font Values (null, 'Rix쉐킷쉐킷', 'RixShakeIt.dat', "
					+ "'com.belvoro.KatalkFonts.Font.RixShakeIt', 'font_25', '1', '24', '24', '\uE0A1', '0000643292', 'Q06010715208', 'PAP000010605');"); 
		} catch (Exception e) {
			Log.e("DBError", e.getMessage());
		}
	}
	
	/**
	 * Columns are found by name, so the mapping does not depend on the column order of select *;
	 * SortNum and CreateDate are not copied into the record.
	 */
	public FontRecord getFont(int id) {
		FontRecord record = new FontRecord();
		
		// The int is quoted, but SQLite applies _id's INTEGER affinity to the text before
		// comparing, so '5' matches _id 5.
		Cursor cursor = db.rawQuery("select * from Font where _id = '" + id + "'", null);
		
		// Only the first row is read; _id is the primary key, so at most one row matches.
		cursor.moveToFirst();
		
		int idColIdx = cursor.getColumnIndex("_id");
		int fontNameColIdx = cursor.getColumnIndex("FontName");
		int fontFileNameColIdx = cursor.getColumnIndex("FontFileName");
		int shopLinkColIdx = cursor.getColumnIndex("ShopLink");
		int imagePathColIdx = cursor.getColumnIndex("ImagePath");
		int addonColIdx = cursor.getColumnIndex("AddOn");
		int mainDingbatColIdx = cursor.getColumnIndex("MainDingbat");
		int tStoreLinkColIdx = cursor.getColumnIndex("TStoreLink");
		int uPlusLinkColIdx = cursor.getColumnIndex("UPlusLink");
		int lgSmartLinkColIdx = cursor.getColumnIndex("LGSmartLink");
		
		record.id = cursor.getInt(idColIdx);
		record.fontName = cursor.getString(fontNameColIdx);
		record.fileName = cursor.getString(fontFileNameColIdx);
		record.shopLink = cursor.getString(shopLinkColIdx);
		record.imagePath = cursor.getString(imagePathColIdx);
		record.addOn = cursor.getInt(addonColIdx);
		record.mainDingbat = cursor.getString(mainDingbatColIdx);
		record.tStoreLink = cursor.getString(tStoreLinkColIdx);
		record.uPlusLink = cursor.getString(uPlusLinkColIdx);
		record.lgSmartLink = cursor.getString(lgSmartLinkColIdx);
		cursor.close();
		return(record);
	}
	
	/**
	 * Column indexes are resolved once before the loop and reused for every row, producing one
	 * FontRecord per row in SortNum order.
	 */
	public List getAllFonts() {
		List list = new ArrayList();
		
		Cursor cursor = db.rawQuery("select * from Font order by SortNum", null);
		
		// The cursor starts before the first row and must be positioned before reading; on an
		// empty table getCount is 0, the loop never runs, and the list comes back empty.
		cursor.moveToFirst();
		
		int idColIdx = cursor.getColumnIndex("_id");
		int fontNameColIdx = cursor.getColumnIndex("FontName");
		int fontFileNameColIdx = cursor.getColumnIndex("FontFileName");
		int shopLinkColIdx = cursor.getColumnIndex("ShopLink");
		int imagePathColIdx = cursor.getColumnIndex("ImagePath");
		int addonColIdx = cursor.getColumnIndex("AddOn");
		int mainDingbatColIdx = cursor.getColumnIndex("MainDingbat");
		int tStoreLinkColIdx = cursor.getColumnIndex("TStoreLink");
		int uPlusLinkColIdx = cursor.getColumnIndex("UPlusLink");
		int lgSmartLinkColIdx = cursor.getColumnIndex("LGSmartLink");
		
		int i = 0;
		
		for(i = 0; i < cursor.getCount(); i++) {
			FontRecord record = new FontRecord();
			
			record.id = cursor.getInt(idColIdx);
			record.fontName = cursor.getString(fontNameColIdx);
			record.fileName = cursor.getString(fontFileNameColIdx);
			record.shopLink = cursor.getString(shopLinkColIdx);
			record.imagePath = cursor.getString(imagePathColIdx);
			record.addOn = cursor.getInt(addonColIdx);
			record.mainDingbat = cursor.getString(mainDingbatColIdx);
			record.tStoreLink = cursor.getString(tStoreLinkColIdx);
			record.uPlusLink = cursor.getString(uPlusLinkColIdx);
			record.lgSmartLink = cursor.getString(lgSmartLinkColIdx);

			list.add(record);
			// Advancing after the reads keeps each pass on its own row; the last call moves past
			// the end just as the loop stops.
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return(list);
	}
	
	/**
	 * With the seed data the result starts with the first seeded row (CreateDate 190), then the
	 * rows with 24, 23 and on down to 1.
	 */
	public List getNewestFonts(int limit) {
		List list = new ArrayList();
		
		Cursor cursor = db.rawQuery("select * from Font order by CreateDate desc", null);
		
		cursor.moveToFirst();
		
		int idColIdx = cursor.getColumnIndex("_id");
		int fontNameColIdx = cursor.getColumnIndex("FontName");
		int fontFileNameColIdx = cursor.getColumnIndex("FontFileName");
		int shopLinkColIdx = cursor.getColumnIndex("ShopLink");
		int imagePathColIdx = cursor.getColumnIndex("ImagePath");
		int addonColIdx = cursor.getColumnIndex("AddOn");
		int mainDingbatColIdx = cursor.getColumnIndex("MainDingbat");
		int tStoreLinkColIdx = cursor.getColumnIndex("TStoreLink");
		int uPlusLinkColIdx = cursor.getColumnIndex("UPlusLink");
		int lgSmartLinkColIdx = cursor.getColumnIndex("LGSmartLink");
		
		int i = 0;
		
		for(i = 0; i < cursor.getCount(); i++) {
			FontRecord record = new FontRecord();
			
			record.id = cursor.getInt(idColIdx);
			record.fontName = cursor.getString(fontNameColIdx);
			record.fileName = cursor.getString(fontFileNameColIdx);
			record.shopLink = cursor.getString(shopLinkColIdx);
			record.imagePath = cursor.getString(imagePathColIdx);
			record.addOn = cursor.getInt(addonColIdx);
			record.mainDingbat = cursor.getString(mainDingbatColIdx);
			record.tStoreLink = cursor.getString(tStoreLinkColIdx);
			record.uPlusLink = cursor.getString(uPlusLinkColIdx);
			record.lgSmartLink = cursor.getString(lgSmartLinkColIdx);

			list.add(record);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return(list);
	}
	
	/**
	 * Runs when the stored version is below 19: the table is dropped and rebuilt from the seed
	 * inserts, so rows not in the seed are lost and _id values are reassigned.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table Font");
		createSchema(db);
	}
}
