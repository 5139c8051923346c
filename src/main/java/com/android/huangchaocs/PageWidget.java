package com.android.huangchaocs;

// StoryShowAct only keeps a field of this type; the story shows its text in a TextView.
public class PageWidget {
}
