// Stand-in for the JPush library (cn.jpush.android.api), which is not served here.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to {@link JPushInterface#setAliasAndTags}; code 0 means the alias and tags were set. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
