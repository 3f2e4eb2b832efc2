/*
 * Lets the player take a camera photo or pick a gallery image, crops it to a 180 by 180 square,
 * and hands the result to native code as JPEG bytes. putUserImage posts a request to mHandle,
 * which checks permission and starts the camera or the picker. The host activity must pass results
 * to ActivityResult, which sends album or camera results on to the crop activity and turns the
 * crop result into an upload message. The bitmap field carries the cropped image from
 * ActivityResult to upLoadImage, and bTookPhoto ties a camera result to a camera launch made here.
 */
package org.dalrotix.TqBallGame;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ImagePicker  {
	public static final int CAMERA_PERMISSION_CODE = 331;
	public static final int REQUEST_EXTERNAL_STORAGE = 332;
	private static ImagePicker instance = null;
	/**
	 * Handler message codes; PHOTO_FROM carries the chosen source under the "fromType" key.
	 */
	private final int PHOTO_FROM = 1;
	private final int PHOTO_UPLOAD = 3;
	/**
	 * Request codes for the camera, gallery and crop activities, matched in ActivityResult.
	 */
	public static final int CAMERA_RESULT = 1001;
	public static final int ALBUM_RESULT = 1002;
	public static final int UPLOAD_RESULT = 1003;
	private File tempFile = null;
	private static final String PHOTO_FILE_NAME = "temp_photo.png";
	private Bitmap bitmap = null;
	private Cocos2dxActivity mActivity = null;
	private boolean bTookPhoto = false;

	public ImagePicker() 
	{
		
	}
	public static ImagePicker getInstance()
	{
		if(instance == null)
		{
			instance = new ImagePicker();
		}
		return instance;
	}
	
	public void init(Cocos2dxActivity activity)
	{
		mActivity = activity;
	}

	public void putUserImage(int type){		
		// Cleared on each request, so a camera result is used only after this picker has launched
		// the camera.
		bTookPhoto = false;//重置开关
		try {		
			Message m = mHandle.obtainMessage(PHOTO_FROM);
			Bundle b = new Bundle();
			b.putInt("fromType",type);
			m.setData(b);
			m.sendToTarget();		
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	private boolean haveSdcard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
	
	public  void ActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == ALBUM_RESULT) {

			if (data!= null) {
				Uri uri = data.getData();
				cropPhotos(uri);
			}

		} else if (requestCode == CAMERA_RESULT) {

			// A result code of 0 means the camera was cancelled, so nothing is cropped. With
			// external storage mounted, the photo is read from the file the camera was told to
			// write; otherwise the returned intent's data is used.
			if (bTookPhoto && resultCode != 0) {
				if (haveSdcard()) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
					cropPhotos(Uri.fromFile(tempFile));
				} else {
					if(data != null){
						cropPhotos(data.getData());
					}
				}
			}


		}else if (requestCode == UPLOAD_RESULT) {

			try {

				// The crop intent asks for return-data, so the bitmap is read from the "data"
				// extra first and loaded from the returned URI only if that is null.
				bitmap = data.getParcelableExtra("data");
				Uri uri = data.getData();
				if (bitmap == null&&data.getData()!= null) {
					ContentResolver cR = mActivity.getContentResolver();
                    bitmap = MediaStore.Images.Media.getBitmap(cR, uri);
				}
				if (bitmap == null) return;
				Message m = mHandle.obtainMessage(PHOTO_UPLOAD);
				Bundle b = new Bundle();
				m.setData(b);
				m.sendToTarget();
				
			} catch (Exception e) {			
				e.printStackTrace();
			}

			
		} 	
		
	}
	


	/**
	 * Created with no Looper argument, so it handles messages on the thread that built this
	 * instance.
	 */
	private Handler mHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch(msg.what)
			{
				case PHOTO_FROM:
				{
					int type = msg.getData().getInt("fromType");
					// Type 0 means camera; any other value opens the gallery. When permission is
					// missing, the check only requests it and nothing launches, so the player must
					// ask again after granting.
					if(type == 0)
					{
						boolean b = checkPermission();
						if (b) {
							try {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
								bTookPhoto = true;

								mActivity.startActivityForResult(intent, CAMERA_RESULT);
							} catch (Exception e) {
								Log.e("Camera exception", e.toString());
								Toast.makeText(mActivity, OtherPlatform.string.permission_Tips, Toast.LENGTH_SHORT).show();
							}
						}
					}
					else
					{
						boolean bs = checkStoragePermission();
						if (bs)
						{
							try {
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setType("image/*");
								mActivity.startActivityForResult(intent, ALBUM_RESULT);
							} catch (Exception e) {
								Toast.makeText(mActivity, "Unable to get the read external storage permission, please check that you have permission to open camera!", Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
				}
				case PHOTO_UPLOAD:
				{
					upLoadImage();
					break;
				}

				default:
					break;
			}
		}		
	};	
	
	private void cropPhotos(Uri path) {
		Intent intent = new Intent();
        // Asks for a 1:1 crop scaled to 180 by 180 and returned inline; the result comes back as
        // UPLOAD_RESULT.
        intent.setAction("com.android.camera.action.CROP");//com.android.camera.action.CROP
        intent.setDataAndType(path, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);// 裁剪框比例
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);// 输出图片大小
        intent.putExtra("outputFormat", "png");
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, UPLOAD_RESULT);
	}


	private void upLoadImage() {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		// Re-encodes the cropped bitmap as JPEG at full quality before passing the bytes to native
		// code.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
		byte [] byteArray = byteStream.toByteArray();
		TqCocosHelper.setUserImageResult(byteArray);
	}


	/**
	 * Returns true only if camera permission is already held; otherwise it starts a request with
	 * CAMERA_PERMISSION_CODE and returns false.
	 */
	private boolean checkPermission() {
		boolean granted;
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(mActivity,	new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);

			granted = false;
		}
		else
		{
			granted = true;


		}

		return granted;
		
	}

	private boolean checkStoragePermission() {
		boolean granted;

		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {

			ActivityCompat.requestPermissions(mActivity,	new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);

			granted = false;
		}
		else
		{
			granted = true;


		}

		return granted;
	}
}
