package savedstate;

import android.view.View;

/**
 * Stores the state owner as a tag on a view.
 */
public final class ViewExtensions {
  public static final void setTagOwner(View v, StateOwner owner) {
      // Setting an owner again on the same view replaces the earlier one.
      v.setTag(ViewTags.SAVED_STATE_TAG_KEY, owner);
  }
}
