/*
 * Builds a single-choice list dialog whose rows come from a string array resource and whose
 * preselected row is the ordinal of an enum value.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.AttrRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import services.AdConfig;

public class EnumChoiceDialog extends ListDialog
{
    public static <E extends Enum> EnumChoiceDialog newInstance
            (Context context, int titleResId, int arrayResId, E value, @AttrRes int headerIcon)
    {
        Resources resources = context.getResources();
        String[] enumValues = resources.getStringArray(arrayResId);
        // Copied into an ArrayList because the Bundle needs that type and the list from
        // Arrays.asList is not one; the cast below relies on this copy.
        List<String> listValues = new ArrayList<>(Arrays.asList(enumValues));

        // Row order must match the enum's declaration order: a value declared third has ordinal 2
        // and selects the third string. A null value throws here, outside any catch.
        int index = value.ordinal();

        EnumChoiceDialog fragment = new EnumChoiceDialog();
        AdConfig instanceData = com.google.android.gms.internal.ads.h_2.m(AdConfig.class);
        if (instanceData != null)
            fragment.Z0(instanceData.getDialogTheme());

        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putInt("value", index);
        args.putStringArrayList("source", (ArrayList<String>) listValues);
        args.putInt("header_icon", headerIcon);

        fragment.T0(args);
        return fragment;
    }
}
