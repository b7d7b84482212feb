// Stand-in for Google User Messaging Platform (user-messaging-platform) class FormError (never reported here).
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
