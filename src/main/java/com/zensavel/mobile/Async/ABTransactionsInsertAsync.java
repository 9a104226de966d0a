package com.zensavel.mobile.Async;

import android.os.AsyncTask;

import com.orm.SugarRecord;
import com.zensavel.mobile.datamodel.ABTrip;

/**
 * Inserts the given trips (the user's booking transactions) into the local database in one
 * transaction, off the main thread. execute() with no trips inserts none.
 */
public class ABTransactionsInsertAsync extends AsyncTask<ABTrip, Void, Void> {

  @Override
  protected Void doInBackground(ABTrip... trips) {
    SugarRecord.saveInTx(trips);
    return null;
  }
}
