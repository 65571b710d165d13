package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

/**
 * Two-way channel between a Base object and its activity; the Redirect value tells the activity
 * what the passed object means.
 */
public interface ICommunicateActivity {
	/**
	 * Nhận dữ liệu từ đối tượng Base
	 * @param mRedirect: Thông thin redirect
	 * @param mObject: dữ liệu
	 * @param mData: Dữ liếu xác nhận kèm.
	 */
	public void onPassDataToActivity(Redirect mRedirect, Object mObject, int mData);
	
	/**
	 * Gửi dữ liệu đến cho đối tượng Base.
	 */
	public Object getDataFromActivity();
}
