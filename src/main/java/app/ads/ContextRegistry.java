/*
 * Holds a fixed Context and ValueStore plus a public HashMap cache that starts empty.
 */
package app.ads;

import android.content.Context;

import java.util.HashMap;

public final class ContextRegistry {

  public final Context context;
  public final ValueStore store;
  public final HashMap cache = new HashMap<>();

  public ContextRegistry(Context context, ValueStore store) {
    this.context = context;
    this.store = store;
  }
}
