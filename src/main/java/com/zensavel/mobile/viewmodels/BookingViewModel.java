package com.zensavel.mobile.viewmodels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.zensavel.mobile.AbhiBus;

public class BookingViewModel {

  /**
   * Puts the text on the clipboard and shows the message as a short toast.
   */
  public void copyToClipboard(String text, String message) {
    Context context = AbhiBus.getAppContext();
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(message, text));
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
