// Stand-in for the Samsung Smart View (MultiScreen) SDK's Result callback (com.samsung.multiscreen.Result), which
// the app had as obfuscated wd.f_2.
package com.samsung.multiscreen;

public interface Result<T> {
    void onSuccess(T result);

    void onError(Error error);
}
