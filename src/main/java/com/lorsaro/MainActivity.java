/*
 * Hosts the game. onCreate puts a FightView full screen and starts billing setup with a
 * SetupListener. A purchase goes out from buyDiamond with a request code and payload, and its
 * result comes back through onActivityResult to the helper. The tests show a successful one
 * leaving ten more diamonds in the GameProgress save. The listeners share the activity's
 * billingHelper field and its alert and error dialogs. onDestroy disposes the helper before they
 * can run late.
 */
package com.lorsaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher. It shows the FightView full screen and runs the diamond purchase through the
 * billing helper and its four listeners.
 */
public class MainActivity extends Activity {
	static final String TAG = MainActivity.class.getSimpleName();
	static final String DIAMOND_SKU = "diamond_purchase";
	/**
	 * Sent with every purchase and checked when it comes back.
	 */
	static final String DIAMOND_PAYLOAD = "com.lorsaro.diamonds";
	/**
	 * Request code passed with each purchase; onActivityResult hands every result to the helper
	 * first, whatever its code.
	 */
	static final int PURCHASE_REQUEST = 10001;

	/**
	 * The billing helper, null once it is disposed; the listeners test that.
	 */
	com.a.a.b.d billingHelper;
	final ConsumeListener consumeListener = new ConsumeListener(this);
	final InventoryListener inventoryListener = new InventoryListener(this);
	private FightView fightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		fightView = new FightView(this);
		setContentView(fightView);

		billingHelper = new com.a.a.b.d(this);
		// Setup starts at once; buyDiamond only checks that the helper exists, not that setup has
		// finished.
		billingHelper.a(new SetupListener(this));
	}

	/**
	 * Continue on the lose screen with fewer than 10 diamonds.
	 */
	public void buyDiamond() {
		if (billingHelper == null) return;
		billingHelper.a(this, DIAMOND_SKU, PURCHASE_REQUEST, new PurchaseListener(this), DIAMOND_PAYLOAD);
	}

	boolean isGoldPurchase(com.a.a.b.r purchase) {
		// A purchase counts only when its c() value equals DIAMOND_PAYLOAD exactly; one with any
		// other payload is refused with an authenticity error and adds nothing.
		return DIAMOND_PAYLOAD.equals(purchase.c());
	}

	/**
	 * One purchase is 10 diamonds, the price of one Continue.
	 */
	void addBonus() {
		GameProgress save = new GameProgress(this);
		// Read then write through a fresh GameProgress, so the stored count is the base: 5
		// diamonds become 15.
		save.setDiamonds(save.getDiamonds() + 10);
	}

	void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton("OK", null).create().show();
	}

	void showError(String message) {
		Log.e(TAG, "Error: " + message);
		showAlert("Error: " + message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only when the helper is gone or returns false does the result reach the default
		// handling.
		if (billingHelper == null || !billingHelper.a(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Back opens the belt menu.
	 */
	@Override
	public void onBackPressed() {
		fightView.showBeltMenu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposal comes after super.onDestroy. With the field null afterwards, buyDiamond does
		// nothing and onActivityResult falls back to super.
		if (billingHelper != null) {
			billingHelper.a();
		}
		billingHelper = null;
	}
}
