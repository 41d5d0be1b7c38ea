// Stand-in for the LaunchDarkly client's user (not served here): its built-in attributes, as the
// app's attribute getters read them (a key, b secondary, c ip, d email, e name, f avatar,
// g first name, h anonymous, i country).
package com.launchdarkly.sdk;

public class j_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public boolean h;
    public String i;

    public j_2(String key) {
        this.a = key;
    }
}
