package savedstate;

public final class ViewTags {
  // View tag id under which the state owner is stored
  // View.setTag(int, Object) accepts only resource ids as keys.
  public static final int SAVED_STATE_TAG_KEY = 2131231143;
}
