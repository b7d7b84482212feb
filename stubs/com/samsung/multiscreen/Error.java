// Stand-in for the Samsung Smart View (MultiScreen) SDK's Error (com.samsung.multiscreen.Error), which the app had
// as obfuscated wd.b_2.
package com.samsung.multiscreen;

public class Error {
}
