package com.instabug.library.core.plugin;

import java.util.ArrayList;

/**
 * One entry of the SDK's invocation prompt as a plugin declares it (a report category and its
 * sub-categories): turned into the prompt's PromptOption tree.
 */
public class PluginPromptOption {
    /** Rank; -1 is the chats entry. */
    public int a;
    public String b;
    public String c;
    public int d;
    public int e;
    public int g;
    public ArrayList<PluginPromptOption> h;
    public boolean i;
}
