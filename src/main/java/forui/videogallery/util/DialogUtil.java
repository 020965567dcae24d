/*
 * Builds and shows Korean-language AlertDialogs about a phone's registration and admin or user
 * role, a Wi-Fi prompt and an exit confirmation. Each public method configures a builder and shows
 * it at once, while private factories supply button listeners that finish the given activity,
 * start startClass with an Intent, or toggle Wi-Fi. Several dialogs normalize the phone number
 * before showing it in the title. Listeners that check which button was pressed are attached only
 * to that same button, so the check passes wherever they are used.
 */
package forui.videogallery.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class DialogUtil {

	/**
	 * Shows the unregistered-number notice. The OK button just closes the dialog, while the exit
	 * button finishes the activity.
	 */
	public void noNumberDialog(final Activity activity, final Context context, String currentPhone) {
		// replaceFirst swaps the first "82" found anywhere in the string for "0", treating it as a
		// regular expression, so "82101234" is shown as "0101234".
		currentPhone = currentPhone.replaceFirst("82","0");
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("접속전화번호 : "+currentPhone);
		dialog.setMessage("귀하의 핸드폰은 등록되지 않는 회원입니다. 문의사항은 010-0000-0000로 연락주시기 바랍니다.");
		dialog.setPositiveButton("확인", null);
		dialog.setNegativeButton("종료", noNumberDialogNegativeButtonListener(activity));
		dialog.show();
	}

	/**
	 * Finishes the activity whichever button it is attached to. exitDialog reuses it for its yes
	 * button.
	 */
	private DialogInterface.OnClickListener noNumberDialogNegativeButtonListener(final Activity activity) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		};
		return onClickListener;
	}
	
	@SuppressWarnings("deprecation")
	public void checkWifiDialog(WifiManager wifi, Context context){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("현재는 3G 상태입니다.");
		dialog.setMessage("Wifi상태로 전환하시겠습니까?");
		dialog.setPositiveButton("WIFI", checkWifiDialogButtonListener(wifi));
		dialog.setNegativeButton("3G", checkWifiDialogButtonListener(wifi));
		dialog.show();
	}

	private DialogInterface.OnClickListener checkWifiDialogButtonListener(final WifiManager wifi) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// WIFI enables Wi-Fi; 3G disables it so the device stays on the mobile network.
				wifi.setWifiEnabled(which == dialog.BUTTON_POSITIVE);
			}
		};
		return onClickListener;
	}

	/**
	 * Offers admin or user mode for an admin phone. Both buttons start the same startClass with an
	 * Intent that carries no extras, so the chosen mode is not passed along.
	 */
	public void goAdminOrUserDialog(final Activity acitivty, final Context context, final Class<?> startClass, String currentPhone) {
		currentPhone = currentPhone.replaceFirst("82","0");
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(currentPhone + "은 관리자용 폰입니다.");
		dialog.setMessage("관리자모드와 사용자모드 중 선택해주시기 바랍니다.");
		dialog.setPositiveButton("관리자모드", goAdminModeButtonListener(acitivty, context, startClass));
		dialog.setNegativeButton("사용자모드", goUserModeButtonListener(acitivty, context, startClass));
		dialog.show();
	}

	/**
	 * Asks the user to confirm exit. Yes finishes the activity through the shared finishing
	 * listener, and no just closes the dialog.
	 */
	public void exitDialog(final Activity activity, Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("정말 종료하시겠습니까?");
		dialog.setPositiveButton("예", noNumberDialogNegativeButtonListener(activity));
		dialog.setNegativeButton("아니오", null);
		dialog.show();
	}

	/**
	 * Works like goAdminOrUserDialog but for the overall-admin role. Both choices again start
	 * startClass with a plain Intent.
	 */
	public void goAllAdminOrUserDialog(final Activity acitivty, final Context context, final Class<?> startClass, String currentPhone){
		currentPhone = currentPhone.replaceFirst("82","0");
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(""+currentPhone + "은 총관리자용 폰입니다.");
		dialog.setMessage("총관리자모드와 사용자모드 중 선택해주시기 바랍니다.");
		dialog.setPositiveButton("총관리자모드", goAllAdminModeButtonListener(acitivty, context, startClass));
		dialog.setNegativeButton("사용자모드", goUserModeButtonListener(acitivty, context, startClass));
		dialog.show();
	}

	/**
	 * Starts startClass from the given activity when its positive button is pressed.
	 */
	private DialogInterface.OnClickListener goAllAdminModeButtonListener(final Activity acitivty, final Context context, final Class<?> startClass) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == dialog.BUTTON_POSITIVE){
					Intent intent = new Intent(context, startClass);
					acitivty.startActivity(intent);
				}
			}
		};
		return onClickListener;
	}

	private DialogInterface.OnClickListener goAdminModeButtonListener(final Activity acitivty, final Context context, final Class<?> startClass) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == dialog.BUTTON_POSITIVE){
					Intent intent = new Intent(context, startClass);
					acitivty.startActivity(intent);
				}
			}
		};
		return onClickListener;
	}

	/**
	 * Fires only for the negative button, which matches its use as the user-mode button in both
	 * role dialogs.
	 */
	private DialogInterface.OnClickListener goUserModeButtonListener(final Activity acitivty, final Context context, final Class<?> startClass) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == dialog.BUTTON_NEGATIVE){
					Intent intent = new Intent(context, startClass);
					acitivty.startActivity(intent);
				}
			}
		};
		return onClickListener;
	}

	/**
	 * The message text also picks the listener: only an exact match with the
	 * already-registered/edit string selects the edit listener, and any other text selects the
	 * new-phone listener. Both listeners start startClass the same way. Unlike the role dialogs,
	 * this one shows the phone number without normalizing it.
	 */
	public void newOrEditPhoneDialog(final Activity activity, Context context, final Class<?> startClass, String currentPhone, String goNewOrEdit) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(currentPhone);
		dialog.setMessage(goNewOrEdit);
		if (goNewOrEdit.equals("등록된 전화번호입니다. 수정하시겠습니까?")){
			dialog.setPositiveButton("예", editPhonePositiveListener(activity, context, startClass));
		}
		else{
			dialog.setPositiveButton("예", newPhonePositiveListener(activity, context, startClass));
		}
		dialog.setNegativeButton("아니오", null);
		dialog.show();
	}

	private DialogInterface.OnClickListener editPhonePositiveListener(final Activity activity, final Context context, final Class<?> startClass) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == dialog.BUTTON_POSITIVE){
					Intent intent = new Intent(context, startClass);
					activity.startActivity(intent);
				}
			}
		};
		return onClickListener;
	}

	private DialogInterface.OnClickListener newPhonePositiveListener(final Activity activity, final Context context, final Class<?> startClass) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == dialog.BUTTON_POSITIVE){
					Intent intent = new Intent(context, startClass);
					activity.startActivity(intent);
				}
			}
		};
		return onClickListener;
	}

	/**
	 * Tells the user the phone is not a branch manager's. Pressing OK finishes the activity, and
	 * the phone number is shown as given.
	 */
	public void adminLoginErrorDialog(final Activity activity, Context context, String currentPhone){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(currentPhone);
		dialog.setMessage("지점장이 아닌 폰입니다. 다시 확인하시고 접속해주시기 바랍니다. 문의사항은 010-0000-0000로 연락주시기 바랍니다.");
		dialog.setPositiveButton("확인", errorPositiveListener(activity));
		dialog.show();
	}

	/**
	 * Finishes the activity when the positive button is pressed. Both login-error dialogs use it.
	 */
	private DialogInterface.OnClickListener errorPositiveListener(final Activity activity) {
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(which == dialog.BUTTON_POSITIVE){
					activity.finish();
				}
			}
		};
		return onClickListener;
	}

	/**
	 * User-side counterpart of adminLoginErrorDialog, where OK likewise finishes the activity.
	 */
	public void userLoginErrorDialog(final Activity activity, Context context, String currentPhone){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(currentPhone);
		dialog.setMessage("사용자가 아닌 폰입니다. 다시 확인하시고 접속해주시기 바랍니다. 문의사항은 010-0000-0000로 연락주시기 바랍니다.");
		dialog.setPositiveButton("확인", errorPositiveListener(activity));
		dialog.show();
	}
}
