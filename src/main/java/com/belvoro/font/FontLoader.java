/*
 * Turns a packed asset into Typeface objects and also offers small asset, bitmap and package
 * helpers. loadMergedFonts reads a 100-byte header with a big-endian font count at offset 4 and
 * per-font sizes from offset 8, decoded by readBigEndianInt. It then walks the rest of the same
 * stream, writing each font to a temporary file that Typeface.createFromFile loads before the file
 * is deleted. The context field is read only by hasMatchingSignature, so that method needs the
 * Context constructor.
 */
package com.belvoro.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.xml.XmlDocument;
import app.xml.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class FontLoader {
	Context context = null;
	
	public FontLoader(Context context) {
		this.context = context;
	}
	
	public FontLoader() {
		this(null);
	}
	
	/**
	 * Reads four bytes from start as a big-endian int, using zero for any negative position; for
	 * example bytes 00 00 13 88 give 5000.
	 */
	private static int readBigEndianInt(byte[] bytes, int start) {
        byte[] buff = new byte[4];
        
        for (int i = 0; i < 4; i++) {
            if (i + start < 0) {
                buff[i] = (byte) 0;
            } else {
                buff[i] = bytes[i + start];
            }
        }
        
        ByteBuffer bb = ByteBuffer.wrap(buff);
        bb.order(ByteOrder.BIG_ENDIAN);
        int r = bb.getInt();
        return(r);
	}
	
	/**
	 * Returns a file Uri for basePath/filename, or null if writing fails; PNG is lossless, so the
	 * quality 100 has no effect.
	 */
	public Uri saveBitmapAsPng(Bitmap bitmap, String basePath, String filename) {
		Uri pngUri = null;
		File pngFile = new File(basePath, filename);
		try {
			OutputStream outStream = null;
		    outStream = new FileOutputStream(pngFile);
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		    outStream.close();
		    pngUri = Uri.fromFile(pngFile);
		} catch (IOException e) {
			Log.e("FileError", e.getMessage());
		}
		return(pngUri);
	}
	
	/**
	 * Fonts are appended to list in stream order, each taking exactly its header size so the next
	 * font begins where the last ended; any exception ends loading but keeps the fonts already
	 * added.
	 */
	public void loadMergedFonts(AssetManager assets, String filename, int fontCount, List list) {
		String sdcardStr = Environment.getExternalStorageDirectory().toString();

        int idx = 0;
        
        byte[] readBuffer = new byte[2048];
        
        try {
        	InputStream assetInput = assets.open(filename);
        	
        	byte key = (byte)27;
        	
        	int fontFileCount = 0;
        	int[] fontFileSizes = null;
        	
        	byte[] headerBytes = new byte[100];
        	       	
        	if (assetInput.read(headerBytes) > 0) {
        		if(headerBytes[0] != 'R' || headerBytes[1] != 'I' || headerBytes[1] != 'I' || headerBytes[1] != 'I') {
	        		Log.v("mergedFont", "error: merged font 아님.");
	        		assetInput.close();
	        		return;
	        	}
        		
        		fontFileCount = readBigEndianInt(headerBytes, 4);
        		
        		fontFileSizes = new int[fontCount];
        		
        		// Size entry i occupies header bytes 8+4i through 11+4i, so the 100-byte header
        		// has room for entries 0 to 22.
        		for (int i = 0; i < fontCount; i++) {
        			fontFileSizes[i] = readBigEndianInt(headerBytes, 8 + i * 4);
        		}
        	}
        	
	        while (idx < fontFileCount) {
	        	File tempFile = File.createTempFile("katalkFonts", "-data");
	            OutputStream fileOutput = new FileOutputStream(tempFile);

	            int fileLength = 0, readLength, streamLength;
	            
	            byte[] bBuffer = new byte[100];
	            
	            // the first 100 bytes of each font file are XOR-masked
	            if ((readLength = assetInput.read(bBuffer)) > 0) {
	                fileLength += readLength;
	            	for(int i = 0; i < bBuffer.length; i++) bBuffer[i] ^= key;
	                fileOutput.write(bBuffer, 0, readLength);
	            }

	            // The chunk length is the smaller of the buffer size and the bytes still owed to
	            // this font. For a 5000-byte font after a full 100-byte head, reads are 2048, 2048
	            // and 804; the next length is 0, read returns 0, and no bytes of the following
	            // font are consumed.
	            streamLength = (fontFileSizes[idx] - fileLength) > readBuffer.length ?
	                    readBuffer.length : (fontFileSizes[idx] - fileLength);
	            while ((readLength = assetInput.read(readBuffer, 0, streamLength)) > 0) {
	            	fileOutput.write(readBuffer, 0, readLength);
	                fileLength += readLength;
	                streamLength = (fontFileSizes[idx] - fileLength) > readBuffer.length ?
	                        readBuffer.length : (fontFileSizes[idx] - fileLength);
	            }
	            
	            fileOutput.flush();
	            fileOutput.close();

	            Log.v("mergedFont", "fileId:" + idx + ", fileLen:" + fontFileSizes[idx] + ", readLen:" + fileLength);
	            // The typeface is built from the finished file before the file is deleted.
	            Typeface tempTF = Typeface.createFromFile(tempFile);

	            list.add(tempTF);

	            tempFile.delete();
	            
	            idx++;
	        }
	        
        	assetInput.close();
        } catch (Exception e) {
            Log.v("typeface", e.toString());
        }
	}
		
	/**
	 * Opens and at once closes the asset; any IOException counts as absent.
	 */
	public boolean assetExists(AssetManager assets, String path) {
		boolean result = true;
		
        try {
        	assets.open(path).close();
        } catch (IOException e) {
			result = false;
        }
        
        return(result);
	}
	
	/**
	 * True only when the platform reports SIGNATURE_MATCH (0) for this app's package and the given
	 * one.
	 */
	public boolean hasMatchingSignature(String packageName) {
		return(context.getPackageManager().checkSignatures("com.belvoro.KatalkFonts", packageName) == 0);
	}
	
	/**
	 * Returns null when the asset is missing or parsing throws, since every exception is
	 * swallowed.
	 */
	public XmlDocument loadThemeDocument(AssetManager assets, String path) {
		XmlDocument xmlDoc = null;
		
		try {
			InputStream xmlStream = assets.open(path);
			XmlParser xmlReader = new XmlParser();
			xmlDoc = xmlReader.parse(xmlStream);
			xmlStream.close();
		} catch (Exception e) {
			
		}
		
		return(xmlDoc);
	}
}
