package com.selnozo.cxp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens that are alive, oldest first; BaseActivity keeps it. */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<Activity>();
}
