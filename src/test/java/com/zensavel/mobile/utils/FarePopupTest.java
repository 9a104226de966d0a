/*
 * Drives AppHelper's dialogs inside a Robolectric activity and inspects the views of the dialog
 * shown most recently. showFarePopup parses fixed fare and payment-source JSON with Gson and opens
 * the fare breakup popup with a given booking status. It checks the parts common to every status;
 * each test then checks the parts that depend on the status. The other tests cover the RRN copy
 * popup, the info dialog, the alert with its typeface span and the progress dialog, each closed by
 * its own button or the back key. setUp resets recorded toasts and preferences so each test sees
 * only its own output.
 */
package com.zensavel.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.viewmodels.BookingViewModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FarePopupTest {

  // A kept base fare (fareType 1), a refund, a refund of "0" and a discount, as the server sends them.
  private static final String FARES = "[{title:'Base fare',type:'1',amount:'900',fareType:'1'},"
      + "{title:'Refund',type:'2',amount:'400',fareType:'2'},"
      + "{title:'Zero refund',type:'2',amount:'0',fareType:'2'},"
      + "{title:'Coupon',type:'3',amount:'50',fareType:'3'}]";
  /**
   * A wallet paying "FREE" with no pgMode, then a card with pgMode UPI and a comma-formatted
   * amount, in the order the payment rows are expected.
   */
  private static final String SOURCES = "[{title:'Wallet',type:'1',amount:'FREE'},"
      + "{title:'Card',pgMode:'UPI',type:'3',amount:'1,250'}]";

  private Activity activity;
  private AppHelper appHelper;

  @Before
  public void setUp() {
    appHelper = AppHelper.getInstance();
    AppHelper.getPreferences().edit().clear().commit();
    ShadowToast.reset();
    // A fully set-up activity gives the dialogs a window to attach to.
    activity = Robolectric.buildActivity(unnamed.WelcomeActivity.class).setup().get();
  }

  private Dialog showFarePopup(String status) {
    Gson gson = new Gson();
    ArrayList<ABFareInfoResponse> fares =
        gson.fromJson(FARES, new TypeToken<ArrayList<ABFareInfoResponse>>() {}.getType());
    ArrayList<FarePaymentSourcesResponse> sources =
        gson.fromJson(SOURCES, new TypeToken<ArrayList<FarePaymentSourcesResponse>>() {}.getType());
    // The total is passed already formatted and is shown with a rupee sign and a space in front.
    appHelper.showFareBreakupPopup(activity, "Fare Details", "Hyderabad - Vijayawada", status, "1,650",
        fares, sources);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Fare Details", text(dialog, R.id.farePopUpTitle));
    assertEquals("₹ 1,650", text(dialog, R.id.totalFareAmount));
    // Only the non-zero refund is listed, negated; the base fare and the "0" refund are left out.
    LinearLayout fareRows = dialog.findViewById(R.id.faresViewLayout);
    assertEquals(1, fareRows.getChildCount());
    assertEquals("Refund", text(fareRows.getChildAt(0), R.id.fareTypeTextView));
    assertEquals("- ₹ 400", text(fareRows.getChildAt(0), R.id.amountTextView));
    return dialog;
  }

  @Test
  public void cancelledBookingShowsRefundDiscountAndPaymentsAndClosesOnIcon() {
    Dialog dialog = showFarePopup("Cancelled");
    // A Cancelled status labels the total as paid and turns on the discount and payment sections
    // that the other status keeps hidden.
    assertEquals("Total Amount Paid", text(dialog, R.id.cancelRefundAmountAndPaidTextView));

    assertEquals(View.VISIBLE, dialog.findViewById(R.id.discountFareLayout).getVisibility());
    LinearLayout discounts = dialog.findViewById(R.id.discountFaresViewLayout);
    assertEquals(1, discounts.getChildCount());
    // The coupon row shows its amount without the minus sign used for refunds.
    assertEquals("₹ 50", text(discounts.getChildAt(0), R.id.amountTextView));

    assertEquals(View.VISIBLE, dialog.findViewById(R.id.bottomPaymentDetailsLayout).getVisibility());
    LinearLayout payments = dialog.findViewById(R.id.paymentDetailsFaresViewLayout);
    assertEquals(2, payments.getChildCount());
    View free = payments.getChildAt(0);
    assertEquals("FREE", text(free, R.id.amountTextView));
    // A FREE amount is shown in greenColor without the rupee prefix, and because it has no pgMode
    // its mode label is hidden.
    assertEquals(activity.getColor(R.color.greenColor),
        ((TextView) free.findViewById(R.id.amountTextView)).getCurrentTextColor());
    assertEquals(View.GONE, free.findViewById(R.id.pgModeTextView).getVisibility());
    View card = payments.getChildAt(1);
    assertEquals("₹ 1,250", text(card, R.id.amountTextView));
    assertEquals("UPI", text(card, R.id.pgModeTextView));
    assertEquals(View.VISIBLE, card.findViewById(R.id.pgModeTextView).getVisibility());

    // Clicking the close icon must dismiss the popup.
    dialog.findViewById(R.id.close_popup).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void otherStatusListsOnlyRefundRows() {
    Dialog dialog = showFarePopup("Confirmed");
    assertEquals("Total Fare", text(dialog, R.id.cancelRefundAmountAndPaidTextView));
    assertEquals(View.GONE, dialog.findViewById(R.id.discountFareLayout).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(R.id.bottomPaymentDetailsLayout).getVisibility());
    // The payment section is hidden, and its container also holds no rows for a status other than
    // Cancelled.
    assertEquals(0, ((LinearLayout) dialog.findViewById(R.id.paymentDetailsFaresViewLayout)).getChildCount());
  }

  @Test
  public void copyRowPutsRrnOnClipboard() {
    // A fresh BookingViewModel is enough here; the RRN passed in is what the copy row puts on the
    // clipboard before it shows the toast.
    appHelper.showCopyRrnPopup(activity, new BookingViewModel(), "412345678901");
    ShadowDialog.getLatestDialog().findViewById(R.id.copyRRNLayout).performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("412345678901", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("RRN number has been copied", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void dialogsShowTextAndCloseOnTheirButtonOrBack() {
    appHelper.showInfoDialog(activity, "Cancellation policy", new String[] {"First", "Second"});
    Dialog info = ShadowDialog.getLatestDialog();
    assertEquals("Cancellation policy", text(info, R.id.titleTextView));
    LinearLayout paragraphs = info.findViewById(R.id.messageView);
    assertEquals(2, paragraphs.getChildCount());
    assertEquals("Second", ((TextView) paragraphs.getChildAt(1)).getText().toString());
    // Back does not dismiss the info dialog; only dismissButton closes it.
    info.onBackPressed();
    assertTrue(info.isShowing());
    info.findViewById(R.id.dismissButton).performClick();
    assertFalse(info.isShowing());
    // A second call shows a new dialog instance rather than reusing the dismissed one.
    appHelper.showInfoDialog(activity, "Luggage rules", new String[] {"One bag"});
    Dialog second = ShadowDialog.getLatestDialog();
    assertTrue(second != info && second.isShowing());
    assertEquals("Luggage rules", text(second, R.id.titleTextView));
    second.findViewById(R.id.dismissButton).performClick();

    appHelper.showAlertMessage(activity, "Seat not available");
    AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
    Spanned message = (Spanned) ((TextView) alert.findViewById(android.R.id.message)).getText();
    assertEquals("Seat not available", message.toString());
    // Exactly one CustomTypefaceSpan covers the message, and applying it to a paint must set a
    // typeface.
    CustomTypefaceSpan[] spans = message.getSpans(0, message.length(), CustomTypefaceSpan.class);
    assertEquals(1, spans.length);
    TextPaint paint = new TextPaint();
    spans[0].updateDrawState(paint);
    assertNotNull(paint.getTypeface());
    alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // The alert's button dismisses through a posted message, so the main looper is idled before
    // the check.
    ShadowLooper.idleMainLooper();
    assertFalse(alert.isShowing());

    Dialog progress = AppHelper.showProgressDialog(activity);
    assertTrue(progress.isShowing());
    ShadowLooper.idleMainLooper(); // attaches the window so the key is tracked from down to up
    progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // A full down-up back press closes the progress dialog, unlike the info dialog above.
    assertFalse(progress.isShowing());
  }

  /**
   * Returns the text of the TextView with this id; there are two overloads because Dialog and View
   * each have their own findViewById.
   */
  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }
}
