/*
 * Builds FontStyle lists from theme XML and offers bitmap tinting and asset opening helpers.
 * parseThemes picks a layered or a single-colour format from the root's first child element, and
 * defaultThemes supplies one black-on-white style.
 */
package com.belvoro.font;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.xml.ElementList;
import app.xml.XmlDocument;
import app.xml.XmlElement;

import com.belvoro.model.FontStyle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ThemeHelper {
	/**
	 * SRC fills the whole canvas with bgColor, then DST_IN keeps it only in proportion to bmp's
	 * alpha, so the result is bmp's shape in bgColor, transparent where bmp is.
	 */
	public Bitmap tintBitmap(Bitmap bmp, int bgColor) {

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        Canvas canvas = new Canvas();
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mask.eraseColor(0xffffffff);
        canvas.setBitmap(mask);
        
        canvas.drawColor(bgColor, PorterDuff.Mode.SRC);
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); 
        canvas.drawBitmap(bmp, 0, 0, paint);
        
        return mask;
	}
	
	/**
	 * Prints the stack trace and returns null if the asset cannot be opened.
	 */
	public InputStream openAsset(AssetManager assets, String path) {
		InputStream stream = null;
	    
        try {
        	stream = assets.open(path);
        } catch (IOException e) {
			e.printStackTrace();
		}
        
        return(stream);
	}
	
	public List defaultThemes() {
		List themes = new ArrayList();
		
		FontStyle t = new FontStyle();
		t.name = "폰트색상";
		t.fontColor = "0xff000000";
		t.bgColor = "0xffffffff";
		
		themes.add(t);
		
		return(themes);
	}
	
	public List parseThemes(XmlDocument doc) {
		List themes = new ArrayList();
		
		XmlElement root = doc.getRoot();
		ElementList cList = root.getChildren();
		
		XmlElement ce = cList.getElement(0);
		
		// A first child whose text is colorfont gives a type-2 style for every color element;
		// otherwise every root child becomes a type-1 style.
		if(ce != null && ce.getText().equals("colorfont")) {
			ElementList schemes = root.childrenNamed("color");
			for(int i = 0; i < schemes.count(); i++) {
				FontStyle t = new FontStyle();
				
				ce = schemes.getElement(i);
				
				t.name = ce.getChild("name").getText();
				t.type = 2;
				// Read from the root on each pass, so all styles share these counts; a non-numeric
				// value throws NumberFormatException.
				t.layerCount = Integer.parseInt(root.getChild("layercount").getText());
				t.fontCount = Integer.parseInt(root.getChild("fontcount").getText());
				t.bgColor = ce.getChild("bg-color").getText();
				
				List colors = new ArrayList();
				
				// Missing entries are skipped, so with layercount 3 and only layer1 and layer3
				// present, the list holds two colours and layer3's sits at index 1.
				for(int j = 1; j <= t.layerCount; j++) {
					if(ce.getChild("layer" + j + "-color") != null) {
						colors.add(ce.getChild("layer" + j + "-color").getText()); 
					}
				}
				
				t.layerColors = colors;
				
				themes.add(t);
			}
		} else {
			for(int i = 0; i < cList.count(); i++) {
				FontStyle t = new FontStyle();
				
				ce = cList.getElement(i);
				
				t.name = ce.getChild("name").getText();
				t.type = 1;
				t.layerCount = 1;
				t.fontCount = 1;
				t.fontColor = ce.getChild("font-color").getText();
				t.bgColor = ce.getChild("bg-color").getText();
				themes.add(t);
			}
		}
		
		return(themes);
	}
}
