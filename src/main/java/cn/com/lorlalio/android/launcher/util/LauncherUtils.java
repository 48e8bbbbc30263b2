/*
 * Backs the launcher's favorites and emergency features. It loads three Roboto typefaces, counts
 * new missed calls and unread SMS/MMS, and fills a static list of the most-contacted contacts (up
 * to four) that a ListView shows. emergency_phone texts the saved location to every favorite that
 * has a number, then dials the first reachable one. The call-state listener registered in the
 * constructor reads the call log each time the phone goes idle and dials the next favorite while
 * the last call's duration is zero. setFavoriteContactsView must run before favoriteContacts,
 * because that method notifies the adapter created there.
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lorlalio.android.launcher.R;

import java.util.ArrayList;

public class LauncherUtils {

	private static final String TAG = LauncherUtils.class.getSimpleName();
	private Context mLauncher;
	public Typeface typefaceRobotoLight;
	public Typeface typefaceRobotoRegular;

	public Typeface typefaceRobotoBold;

	public int MISSED_CALLS = 100;
	public int MISSED_SMS = 101;

	private ContactsAdapter mContactsAdapter;
	SharedPreferences sharedPreferences;

	/**
	 * Index in itemInfos of the favorite being dialed in the emergency chain; the listener
	 * advances it after each unanswered call.
	 */
	private int currentCallNumberIndex;
	private String currentCallPhoneNumber;

	/**
	 * True while an emergency chain is running. It blocks a second emergency_phone call and is
	 * cleared by the listener when the chain ends.
	 */
	private boolean isEmergencyCall;

	/**
	 * Wraps the same list object it is given, so clearing and refilling itemInfos in
	 * favoriteContacts shows up after notifyDataSetChanged without a new adapter.
	 */
	class ContactsAdapter extends BaseAdapter {

		private ArrayList<ContactsItemInfo> itemInfos;
		private LayoutInflater mLayoutInflater;

		public ContactsAdapter(Context launcher,
				ArrayList<ContactsItemInfo> itemInfos) {
			this.itemInfos = itemInfos;
			mLayoutInflater = LayoutInflater.from(launcher);
		}

		@Override
		public int getCount() {
			return itemInfos.size();
		}

		@Override
		public ContactsItemInfo getItem(int position) {
			return itemInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row inflates the layout and caches its three views in a ViewHolder tag. A
			// recycled row reuses the tag and skips the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.contact_item,null);
				viewHolder.contactIcon = convertView.findViewById(R.id.launch_contact_icon);
				viewHolder.contactName = convertView.findViewById(R.id.launch_contact_name);
				viewHolder.contactPhoneNumber = convertView.findViewById(R.id.launch_contact_phone);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Photo bytes are decoded on every bind; a contact with no photo falls back to
			// favorite_icon.
			if (itemInfos.get(position).photo != null) {
				byte[] photo = itemInfos.get(position).photo;
				Bitmap bitmap = BitmapFactory.decodeByteArray(photo, 0,photo.length);
				viewHolder.contactIcon.setImageBitmap(bitmap);
			} else {
				viewHolder.contactIcon.setImageResource(R.drawable.favorite_icon);
			}

			viewHolder.contactName.setText(itemInfos.get(position).contactName);
			viewHolder.contactPhoneNumber.setText(itemInfos.get(position).phoneNumber);
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView contactIcon;
		TextView contactName;
		TextView contactPhoneNumber;
	}

	public class ContactsItemInfo {
		public String contactName;
		public String phoneNumber;
		public byte[] photo;
	}

	/**
	 * Projection for the contacts query. name_raw_contact_id is later used to find the contact's
	 * phone rows, and PHOTO_ID is used to find the photo blob.
	 */
	final private static String[] COLUMNS = new String[] { "name_raw_contact_id", 
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER, 
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

	/**
	 * Static, so every instance and the adapter share one list of favorites.
	 */
	private static ArrayList<ContactsItemInfo> itemInfos = new ArrayList<ContactsItemInfo>();

	private static LauncherUtils mLauncherUtils = null;

	public LauncherUtils(Context launcher) {
		this.mLauncher = launcher;
		typefaceRobotoLight = Typeface.createFromAsset(
				this.mLauncher.getAssets(), "fonts/Roboto-Light.ttf");
		typefaceRobotoRegular = Typeface.createFromAsset(
				this.mLauncher.getAssets(), "fonts/Roboto-Regular.ttf");
		typefaceRobotoBold = Typeface.createFromAsset(
				this.mLauncher.getAssets(), "fonts/Roboto-Bold.ttf");

		manager = (TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE); 
		// Registering here keeps the emergency chain listening to call state for as long as this
		// instance lives.
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Lazily creates one instance. The context from the first call is kept, and contexts passed
	 * later are ignored.
	 */
	public static LauncherUtils getInstance(Context launcher) {
		if (mLauncherUtils == null)
			mLauncherUtils = new LauncherUtils(launcher);
		return mLauncherUtils;
	}

	public int getMissedCalls() {
		Cursor cursor = null;
		int size = 0;
		try {
			// Counts call-log rows that are missed and still flagged NEW=1. Returns 0 when the
			// query fails or yields no cursor.
			cursor= mLauncher.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,"type=" + CallLog.Calls.MISSED_TYPE + " AND " +CallLog.Calls.NEW + "=1 ", null, null);
			if (cursor != null) {
				size = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return size;
	}


	public int getMiessedSMS() {
		Cursor cursor = null;
		int size = 0;
		try {
			// The SMS cursor is closed here before the variable is reused, so the finally block
			// closes only the MMS cursor. The result is unread SMS plus unread MMS.
			cursor= mLauncher.getContentResolver().query(Uri.parse("content://sms"), null,"read= 0", null, null);
			if (cursor != null) {
				size = cursor.getCount();
				cursor.close();
			}
			cursor= mLauncher.getContentResolver().query(Uri.parse("content://mms"), null,"read= 0", null, null);
			if (cursor != null) {
				size += cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return size;
	}

	public void setFavoriteContactsView(ListView listView) {
		mContactsAdapter = new ContactsAdapter(mLauncher, itemInfos);
		listView.setAdapter(mContactsAdapter);
		listView.setOnItemClickListener(onItemClickListener);
	}

	public void emergency_phone() {
		if(!isEmergencyCall){
			isEmergencyCall = true;
			String phoneNumber;
			int size = itemInfos.size();
			if(size != 0){
				for (int i = 0; i < size; i++) {
					phoneNumber = itemInfos.get(i).phoneNumber;
					// Spaces are stripped from each number before texting it; favorites without a
					// number get no message.
					if(phoneNumber != null)
						sendSMS(phoneNumber.replace(" ", ""));
				}
				// Dials the first of indices 0 to 3 whose number is non-null and records that
				// index. For example, if favorite 0 has no number and favorite 1 is "138 0000",
				// "1380000" is dialed and currentCallNumberIndex becomes 1.
				if(itemInfos.get(0) != null){
					phoneNumber = itemInfos.get(0).phoneNumber;
					if(phoneNumber != null){
						callFavoriteContact(itemInfos.get(0).phoneNumber);
						currentCallNumberIndex = 0;
					}else if(size > 1){
						phoneNumber = itemInfos.get(1).phoneNumber;
						if(phoneNumber != null){
							callFavoriteContact(itemInfos.get(1).phoneNumber);
							currentCallNumberIndex = 1;
						}else if(size > 2){
							phoneNumber = itemInfos.get(2).phoneNumber;
							if(phoneNumber != null){
								callFavoriteContact(itemInfos.get(2).phoneNumber);
								currentCallNumberIndex = 2;
							}else if(size > 3){
								phoneNumber = itemInfos.get(3).phoneNumber;
								if(phoneNumber != null){
									callFavoriteContact(itemInfos.get(3).phoneNumber);
									currentCallNumberIndex = 3;
								}
							}
						}
					}
				}
			}
		}
	}

	public void favoriteContacts() {
		Cursor cursor = null;
		try {
			// The list is cleared first, so each call replaces the favorites rather than appending
			// to them.
			itemInfos.clear();
			// The sort clause carries "limit 4", so only the four rows with the highest
			// times_contacted are read.
			cursor = mLauncher.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,COLUMNS, null, null,"times_contacted DESC limit 4");
			String phoneNumber;
			if (cursor != null) {
				while (cursor.moveToNext()) {
					phoneNumber = null;
					ContactsItemInfo contactsItemInfo = new ContactsItemInfo();
					contactsItemInfo.contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					int rawContactId = cursor.getInt(cursor.getColumnIndex("name_raw_contact_id"));
					int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
					String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
					if (hasPhoneNumber > 0) {
						// Phone rows are matched by raw contact id and mimetype_id 5. Only the
						// first row's number is kept, and the number stays null when no row
						// matches.
						Cursor phones = mLauncher.getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
												+ " = " + rawContactId + " AND mimetype_id = 5",
										null, null);
						if (phones.moveToFirst()) {
							phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phones.close();
					}
					contactsItemInfo.phoneNumber = phoneNumber;
					contactsItemInfo.photo = getPhoto(photoId);
					itemInfos.add(contactsItemInfo);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Throws if setFavoriteContactsView has not run yet, because mContactsAdapter is created
		// only there.
		mContactsAdapter.notifyDataSetChanged();
	}

	/**
	 * Looks up the Data row whose _ID equals the photo id and returns its blob. Returns null when
	 * the id is null or no row matches.
	 */
	public byte[] getPhoto(String photo_id) {
		byte[] contactIcon = null;

		if (photo_id != null) {
			String[] photoColumns = new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO };
			String photoWhere = ContactsContract.CommonDataKinds.Photo._ID + " = " + photo_id;
			Cursor cur = this.mLauncher.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, photoColumns, photoWhere,
					null, null);
			if (cur.moveToFirst())
				contactIcon = cur.getBlob(0);
			cur.close();
		}

		return contactIcon;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		// A tap dials the chosen favorite at once with ACTION_CALL instead of opening the dialer.
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			//直接呼叫电话
			String phoneNumber = itemInfos.get(position).phoneNumber;
			Uri uri = Uri.parse("tel:" + phoneNumber);
			Intent it = new Intent(Intent.ACTION_CALL, uri);
			mLauncher.startActivity(it);
		}
	};

	/**
	 * Records the stripped number in currentCallPhoneNumber so the idle handler can find this call
	 * in the log. A null number starts no call and leaves the previous value in place.
	 */
	private void callFavoriteContact(String phoneNumber){
		Log.d("FavoritesContactsActivity", "callFavoriteContact " +currentCallNumberIndex);
		if(phoneNumber != null){
			phoneNumber = phoneNumber.replace(" ", "");
			//直接呼叫电话
			Uri uri = Uri.parse("tel:" + phoneNumber);
			Intent it = new Intent(Intent.ACTION_CALL, uri);
			mLauncher.startActivity(it);
			currentCallPhoneNumber = phoneNumber;
		}
	}


	private TelephonyManager manager;
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {

		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d(TAG, " phone idie ");
				if(isEmergencyCall){
					try {
						// Waits 2000 ms so the finished call's log entry is likely written before
						// its duration is read. The wait blocks the thread that delivers this
						// callback.
						Thread.sleep(2000);  //毫秒 
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					int duration =nowCallLogInfo(currentCallPhoneNumber);
					Log.d("FavoritesContactsActivity", "CALL_STATE_IDLE duration:" +duration); 
					// unanswered call: move on to the next favorite contact
					if(duration == 0){
						Log.d("FavoritesContactsActivity", "CALL_STATE_IDIE " +currentCallPhoneNumber);
						currentCallNumberIndex = currentCallNumberIndex+1;
						// The chain stops after index 3 or at the end of the list. For example,
						// with two favorites, an unanswered call to index 1 moves the index to 2,
						// which ends the chain.
						if(currentCallNumberIndex > 3 || currentCallNumberIndex >= itemInfos.size()){
							isEmergencyCall = false;
							return;
						}
						ContactsItemInfo favoriteContact = itemInfos.get(currentCallNumberIndex);
						if(favoriteContact == null){
							isEmergencyCall =false;
							return;
						}else{
							callFavoriteContact(favoriteContact.phoneNumber);
						}
					}else {
						// A non-zero duration means the call connected, so the chain stops.
						isEmergencyCall =false;
					}
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d(TAG, "phone ringging:" + incomingNumber);
				break;
			default:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};



	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	/**
	 * Builds the text from the "location" preferences: the my_location label, the stored address,
	 * then a map marker link built from the stored latitude and lontitude. Missing values become
	 * empty strings. divideMessage splits long text into parts, and the parts are sent with no
	 * sent or delivery callbacks.
	 */
	private void sendSMS(String phoneNumber) {
		SmsManager sms = SmsManager.getDefault();
		Log.d(TAG, "send sms:" + phoneNumber);
		sharedPreferences = mLauncher.getSharedPreferences("location", Context.MODE_PRIVATE);
		String address = "";
		StringBuffer mmsInfo = new StringBuffer();
		String latitude = sharedPreferences.getString("latitude", "");
		String lontitude = sharedPreferences.getString("lontitude", "");
		address = sharedPreferences.getString("address", "");
		mmsInfo.append(mLauncher.getString(R.string.my_location));
		mmsInfo.append(address);
		mmsInfo.append("http://api.map.baidu.com/marker?location="+latitude+","+lontitude+"&title=help&content=help&output=html");
		ArrayList<String> msgs = sms.divideMessage(mmsInfo.toString());
		sms.sendMultipartTextMessage(phoneNumber, null, msgs, null,null);
	}

	/**
	 * Returns the duration of the latest outgoing call to this exact number, taking the default
	 * sort order's first row. Returns 0 when the number is null or no matching call exists.
	 */
	public int nowCallLogInfo(String phonNumber) {
		Cursor cursor = null;
		if(phonNumber != null ){
			cursor = mLauncher.getContentResolver().query(CallLog.Calls.CONTENT_URI,new String[] { CallLog.Calls.DURATION }, CallLog.Calls.NUMBER + " = ? AND " +CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE,new String[] { phonNumber }, CallLog.Calls.DEFAULT_SORT_ORDER+" LIMIT 1");
			String duration = null;
			while (cursor.moveToNext()) {
				Log.d("FavoritesContactsActivity", "cursor next");
				duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
			}
			cursor.close();
			// The call log stores duration as text, so it is parsed here. A connected call gives a
			// positive value, and 0 is read as unanswered.
			return duration == null ? 0 : Integer.parseInt(duration);
		}
		return 0;
	}

}
