package in.juspay.services;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Juspay HyperSDK's HyperServices, which no reachable registry serves. It fetches
 * nothing: each prefetch request it is given is kept in preFetchRequests.
 */
public class HyperServices {
  public static final List<JSONObject> preFetchRequests = new ArrayList<>();

  public static void preFetch(Context context, JSONObject request) {
    preFetchRequests.add(request);
  }
}
