/*
 * Builds a bottom sheet fragment whose layout combines three included panels (details, favorites
 * and lyrics) with collapsed and expanded areas on the sheet root. onCreateView inflates the
 * layout and checks every required view in a fixed order. It passes the views to
 * FavoritesDetailsBinding, lh0 and i90, then to the FavoritesSheetBinding stored in binding, or
 * throws naming the first absent view. E0 reads binding to set the collapsed peek height, removes
 * window dimming, applies a theme colour and can set equal side margins; failures there are
 * logged, not rethrown. One static DismissListeners object serves every instance, and onDismiss
 * calls each DismissListener its list holds, logging any exception.
 */
package app.library;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.i90;
import com.google.android.gms.internal.ads.lh0;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import material.bottomsheet.BottomSheetDialogFragment;

import app.common.PermissionAction;
import controllers.PlaybackController;
import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import databinding.FavoritesDetailsBinding;
import databinding.FavoritesSheetBinding;
import services.AdConfig;
import compat.ContextResources;

import java.util.ArrayList;

/**
 * Each instance keeps its own binding, but the dismiss listener registry is static. A listener
 * registered once is therefore called when any instance of this sheet is dismissed, not just one
 * particular instance.
 */
public class FavoritesBottomSheet extends BottomSheetDialogFragment
{
    /**
     * Assigned at one place only, just before onCreateView returns the root. If inflation fails,
     * the method throws before that assignment, so the field keeps its earlier value, which is
     * null for a new instance. E0 dereferences it without a null check; a null here ends up in
     * E0's catch block and only gets logged.
     */
    public FavoritesSheetBinding binding;
    /**
     * A single static registry shared by all instances, created when the class loads and never
     * replaced. This class only reads it, in onDismiss, and never adds or removes entries. So
     * whatever other code registers stays there until that code removes it.
     */
    public static final DismissListeners dismissListeners = new DismissListeners();

    // Binds the sheet layout, throwing with the ID of the first required view that is missing
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        // Passing viewGroup still lets the root's layout parameters be generated for that
        // container type.
        View v = layoutInflater.inflate(R.layout.favorites_bottom_sheet_layout, viewGroup, false);
        // id always names the view currently being checked, so that when a check fails, control
        // can leave the nesting and the throw at the end reports that ID. Setting it before the
        // first lookup covers a missing handle, where no else branch exists at this level.
        int id = R.id.handle;
        // Each h_2.l result is compared with null before the code goes one level deeper. Only a
        // run in which every check passes reaches the return deep inside; any failed check falls
        // out through the closing braces to the throw after the block.
        View handle = h_2.l(v, R.id.handle);
        if(handle != null)
        {
            // The details include is searched for on the sheet root v, but all of its children
            // below are searched for on v2. A view with a matching ID that sits elsewhere in the
            // sheet, outside this include, therefore does not satisfy these checks.
            id = R.id.include_details;
            View v2 = h_2.l(v, R.id.include_details);
            if(v2 != null)
            {
                // Label views are only tested for presence and then dropped. None of them is
                // passed to FavoritesDetailsBinding, which receives only the layouts, value views
                // and row containers.
                id = R.id.album_artist_label;
                if(((TextView)h_2.l(v2, R.id.album_artist_label)) != null)
                {
                    // Each metadata field is checked in the order label, layout, value. If both
                    // the layout and the value of a field are absent, the error names the layout,
                    // because it is tested first.
                    id = R.id.album_artist_layout;
                    LinearLayout linearLayout = h_2.l(v2, R.id.album_artist_layout);
                    if(linearLayout != null)
                    {
                        // The value view for each field is kept as a TextView and passed on. The
                        // paired layout goes immediately before it in the constructor call, so
                        // album_artist fills the first two arguments.
                        id = R.id.album_artist_value;
                        TextView textView = h_2.l(v2, R.id.album_artist_value);
                        if(textView != null)
                        {
                            // The album group repeats the label, layout, value pattern. Its layout
                            // and value become the third and fourth constructor arguments, after
                            // the album artist pair.
                            id = R.id.album_label;
                            if(((TextView)h_2.l(v2, R.id.album_label)) != null)
                            {
                                id = R.id.album_layout;
                                LinearLayout linearLayout2 = h_2.l(v2, R.id.album_layout);
                                if(linearLayout2 != null)
                                {
                                    id = R.id.album_value;
                                    TextView textView2 = h_2.l(v2, R.id.album_value);
                                    if(textView2 != null)
                                    {
                                        // Example trace: a layout that has every album view but no
                                        // artist_label reaches here with id already set to
                                        // artist_label. The test fails, and this level has no else
                                        // branch. Control drops through every closing brace to the
                                        // throw, which reports artist_label.
                                        id = R.id.artist_label;
                                        if(((TextView)h_2.l(v2, R.id.artist_label)) != null)
                                        {
                                            id = R.id.artist_layout;
                                            LinearLayout linearLayout3 = h_2.l(v2, R.id.artist_layout);
                                            if(linearLayout3 != null)
                                            {
                                                // If only artist_value is missing, id was updated
                                                // one line earlier, so the message names
                                                // artist_value even though the artist label and
                                                // layout passed.
                                                id = R.id.artist_value;
                                                TextView textView3 = h_2.l(v2, R.id.artist_value);
                                                if(textView3 != null)
                                                {
                                                    // The bitrate group comes next in checking order. On
                                                    // screen, its value sits in the track_no_and_bitrate
                                                    // container that is checked later; the order of
                                                    // these checks does not follow the visual order.
                                                    id = R.id.bitrate_label;
                                                    if(((TextView)h_2.l(v2, R.id.bitrate_label)) != null)
                                                    {
                                                        id = R.id.bitrate_layout;
                                                        LinearLayout linearLayout4 = h_2.l(v2, R.id.bitrate_layout);
                                                        if(linearLayout4 != null)
                                                        {
                                                            id = R.id.bitrate_value;
                                                            TextView textView4 = h_2.l(v2, R.id.bitrate_value);
                                                            if(textView4 != null)
                                                            {
                                                                LinearLayout linearLayout5 = h_2.l(v2, R.id.column1);
                                                                LinearLayout linearLayout6 = h_2.l(v2, R.id.column2);
                                                                LinearLayout linearLayout7 = h_2.l(v2, R.id.column3);
                                                                id = R.id.composer_label;
                                                                if(((TextView)h_2.l(v2, R.id.composer_label)) != null)
                                                                {
                                                                    id = R.id.composer_layout;
                                                                    LinearLayout linearLayout8 = h_2.l(v2, R.id.composer_layout);
                                                                    if(linearLayout8 != null)
                                                                    {
                                                                        // composer_value becomes the tenth constructor
                                                                        // argument, after the composer layout. The pairs
                                                                        // keep the order in which the checks run.
                                                                        id = R.id.composer_value;
                                                                        TextView textView5 = h_2.l(v2, R.id.composer_value);
                                                                        if(textView5 != null)
                                                                        {
                                                                            id = R.id.copyright_label;
                                                                            if(((TextView)h_2.l(v2, R.id.copyright_label)) != null)
                                                                            {
                                                                                id = R.id.copyright_layout;
                                                                                LinearLayout linearLayout9 = h_2.l(v2, R.id.copyright_layout);
                                                                                if(linearLayout9 != null)
                                                                                {
                                                                                    id = R.id.copyright_value;
                                                                                    TextView textView6 = h_2.l(v2, R.id.copyright_value);
                                                                                    if(textView6 != null)
                                                                                    {
                                                                                        id = R.id.genre_and_size_layout;
                                                                                        ConstraintLayout constraintLayout4 = h_2.l(v2, R.id.genre_and_size_layout);
                                                                                        if(constraintLayout4 != null)
                                                                                        {
                                                                                            id = R.id.genre_label;
                                                                                            if(((TextView)h_2.l(v2, R.id.genre_label)) != null)
                                                                                            {
                                                                                                id = R.id.genre_layout;
                                                                                                LinearLayout linearLayout10 = h_2.l(v2, R.id.genre_layout);
                                                                                                if(linearLayout10 != null)
                                                                                                {
                                                                                                    // If genre_value alone is missing, the error names
                                                                                                    // genre_value. Its label, its layout and the
                                                                                                    // genre_and_size container have all passed by this
                                                                                                    // point.
                                                                                                    id = R.id.genre_value;
                                                                                                    TextView textView7 = h_2.l(v2, R.id.genre_value);
                                                                                                    if(textView7 != null)
                                                                                                    {
                                                                                                        // layout_content, layout_loading and
                                                                                                        // layout_not_found are checked inside v2 here. The
                                                                                                        // same IDs are checked again inside the favorites
                                                                                                        // and lyrics includes. Searching within each
                                                                                                        // include's own root keeps the three sets separate.
                                                                                                        id = R.id.layout_content;
                                                                                                        LinearLayout linearLayout11 = h_2.l(v2, R.id.layout_content);
                                                                                                        if(linearLayout11 != null)
                                                                                                        {
                                                                                                            id = R.id.layout_loading;
                                                                                                            LinearLayout linearLayout12 = h_2.l(v2, R.id.layout_loading);
                                                                                                            if(linearLayout12 != null)
                                                                                                            {
                                                                                                                // From this check onward, id is not updated before
                                                                                                                // the lookup. Instead, each failing test assigns the
                                                                                                                // ID in its else clause at the matching depth
                                                                                                                // further down, which gives the same error message
                                                                                                                // as the pattern used above.
                                                                                                                LinearLayout linearLayout13 = h_2.l(v2, R.id.layout_not_found);
                                                                                                                if(linearLayout13 != null)
                                                                                                                {
                                                                                                                    // path_label is required but, like the other labels,
                                                                                                                    // is not passed on. Only path_layout and path_value
                                                                                                                    // reach the binding.
                                                                                                                    if(((TextView)h_2.l(v2, R.id.path_label)) != null)
                                                                                                                    {
                                                                                                                        LinearLayout linearLayout14 = h_2.l(v2, R.id.path_layout);
                                                                                                                        if(linearLayout14 != null)
                                                                                                                        {
                                                                                                                            TextView textView8 = h_2.l(v2, R.id.path_value);
                                                                                                                            if(textView8 != null)
                                                                                                                            {
                                                                                                                                // Publisher follows path. A missing publisher_label
                                                                                                                                // is reported through the else clause paired with
                                                                                                                                // this test.
                                                                                                                                if(((TextView)h_2.l(v2, R.id.publisher_label)) != null)
                                                                                                                                {
                                                                                                                                    LinearLayout linearLayout15 = h_2.l(v2, R.id.publisher_layout);
                                                                                                                                    if(linearLayout15 != null)
                                                                                                                                    {
                                                                                                                                        TextView textView9 = h_2.l(v2, R.id.publisher_value);
                                                                                                                                        if(textView9 != null)
                                                                                                                                        {
                                                                                                                                            // Sample rate is checked after publisher, even
                                                                                                                                            // though its row container,
                                                                                                                                            // year_and_sample_rate_layout, is only checked much
                                                                                                                                            // later.
                                                                                                                                            if(((TextView)h_2.l(v2, R.id.sample_rate_label)) != null)
                                                                                                                                            {
                                                                                                                                                LinearLayout linearLayout16 = h_2.l(v2, R.id.sample_rate_layout);
                                                                                                                                                if(linearLayout16 != null)
                                                                                                                                                {
                                                                                                                                                    TextView textView10 = h_2.l(v2, R.id.sample_rate_value);
                                                                                                                                                    if(textView10 != null)
                                                                                                                                                    {
                                                                                                                                                        // The size group is the last field before the
                                                                                                                                                        // details title. Its layout and value are the
                                                                                                                                                        // twenty-fifth and twenty-sixth constructor
                                                                                                                                                        // arguments.
                                                                                                                                                        if(((TextView)h_2.l(v2, R.id.size_label)) != null)
                                                                                                                                                        {
                                                                                                                                                            LinearLayout linearLayout17 = h_2.l(v2, R.id.size_layout);
                                                                                                                                                            if(linearLayout17 != null)
                                                                                                                                                            {
                                                                                                                                                                TextView textView11 = h_2.l(v2, R.id.size_value);
                                                                                                                                                                if(textView11 != null)
                                                                                                                                                                {
                                                                                                                                                                    // The details title is held as a plain View rather
                                                                                                                                                                    // than a TextView, so this code makes no assumption
                                                                                                                                                                    // about its widget type. It is passed to the binding
                                                                                                                                                                    // between the size value and the title layout.
                                                                                                                                                                    View v3 = h_2.l(v2, R.id.title);
                                                                                                                                                                    if(v3 != null)
                                                                                                                                                                    {
                                                                                                                                                                        // title_label, title_layout and title_value belong
                                                                                                                                                                        // to a metadata row. They are separate from the
                                                                                                                                                                        // title view just checked, even though their names
                                                                                                                                                                        // are similar.
                                                                                                                                                                        if(((TextView)h_2.l(v2, R.id.title_label)) != null)
                                                                                                                                                                        {
                                                                                                                                                                            LinearLayout linearLayout18 = h_2.l(v2, R.id.title_layout);
                                                                                                                                                                            if(linearLayout18 != null)
                                                                                                                                                                            {
                                                                                                                                                                                TextView textView12 = h_2.l(v2, R.id.title_value);
                                                                                                                                                                                if(textView12 != null)
                                                                                                                                                                                {
                                                                                                                                                                                    // track_no_and_bitrate_layout is the second
                                                                                                                                                                                    // ConstraintLayout row container, checked before the
                                                                                                                                                                                    // track number fields it holds.
                                                                                                                                                                                    ConstraintLayout constraintLayout5 = h_2.l(v2, R.id.track_no_and_bitrate_layout);
                                                                                                                                                                                    if(constraintLayout5 != null)
                                                                                                                                                                                    {
                                                                                                                                                                                        if(((TextView)h_2.l(v2, R.id.track_no_label)) != null)
                                                                                                                                                                                        {
                                                                                                                                                                                            LinearLayout linearLayout19 = h_2.l(v2, R.id.track_no_layout);
                                                                                                                                                                                            if(linearLayout19 != null)
                                                                                                                                                                                            {
                                                                                                                                                                                                TextView textView13 = h_2.l(v2, R.id.track_no_value);
                                                                                                                                                                                                if(textView13 != null)
                                                                                                                                                                                                {
                                                                                                                                                                                                    // year_and_sample_rate_layout is the third and last
                                                                                                                                                                                                    // row container. All three containers are required
                                                                                                                                                                                                    // and passed to the binding, unlike the labels.
                                                                                                                                                                                                    ConstraintLayout constraintLayout6 = h_2.l(v2, R.id.year_and_sample_rate_layout);
                                                                                                                                                                                                    if(constraintLayout6 != null)
                                                                                                                                                                                                    {
                                                                                                                                                                                                        if(((TextView)h_2.l(v2, R.id.year_label)) != null)
                                                                                                                                                                                                        {
                                                                                                                                                                                                            LinearLayout linearLayout20 = h_2.l(v2, R.id.year_layout);
                                                                                                                                                                                                            if(linearLayout20 != null)
                                                                                                                                                                                                            {
                                                                                                                                                                                                                // year_value is the last details view checked. Once
                                                                                                                                                                                                                // it passes, the whole details include is known to
                                                                                                                                                                                                                // be complete.
                                                                                                                                                                                                                TextView textView14 = h_2.l(v2, R.id.year_value);
                                                                                                                                                                                                                if(textView14 != null)
                                                                                                                                                                                                                {
                                                                                                                                                                                                                    // The details include's root must itself be a
                                                                                                                                                                                                                    // LinearLayout; otherwise this cast throws
                                                                                                                                                                                                                    // ClassCastException. Nothing in this method catches
                                                                                                                                                                                                                    // that exception, so it surfaces differently from
                                                                                                                                                                                                                    // the NullPointerException thrown for a missing
                                                                                                                                                                                                                    // view.
                                                                                                                                                                                                                    LinearLayout linearLayout21 = (LinearLayout)v2;
                                                                                                                                                                                                                    // Arguments follow the order in which the views were
                                                                                                                                                                                                                    // checked, leaving out the label views. Adding a
                                                                                                                                                                                                                    // field therefore means adding its checks in the
                                                                                                                                                                                                                    // nesting and its arguments at the matching position
                                                                                                                                                                                                                    // in this call.
                                                                                                                                                                                                                    FavoritesDetailsBinding audioDetailsBinding = new FavoritesDetailsBinding(linearLayout, textView, linearLayout2, textView2, linearLayout3, textView3, linearLayout4, textView4, linearLayout8, textView5, linearLayout9, textView6, constraintLayout4, linearLayout10, textView7, linearLayout11, linearLayout12, linearLayout13, linearLayout14, textView8, linearLayout15, textView9, linearLayout16, textView10, linearLayout17, textView11, v3, linearLayout18, textView12, constraintLayout5, linearLayout19, textView13, constraintLayout6, linearLayout20, textView14);
                                                                                                                                                                                                                    // Checking moves to the favorites include only after
                                                                                                                                                                                                                    // the whole details include has passed. A missing
                                                                                                                                                                                                                    // favorites view is never reported while any details
                                                                                                                                                                                                                    // view is also missing.
                                                                                                                                                                                                                    id = R.id.include_favorites;
                                                                                                                                                                                                                    View v5 = h_2.l(v, R.id.include_favorites);
                                                                                                                                                                                                                    if(v5 != null)
                                                                                                                                                                                                                    {
                                                                                                                                                                                                                        // The recycler view is the first required child of
                                                                                                                                                                                                                        // the favorites include. If it is absent, the
                                                                                                                                                                                                                        // matching else clause sets id to favorites, since
                                                                                                                                                                                                                        // id still holds include_favorites here.
                                                                                                                                                                                                                        RecyclerView recyclerView = h_2.l(v5, R.id.favorites);
                                                                                                                                                                                                                        if(recyclerView != null)
                                                                                                                                                                                                                        {
                                                                                                                                                                                                                            // In the favorites include, layout_content is held
                                                                                                                                                                                                                            // as a FrameLayout. In the details include it is a
                                                                                                                                                                                                                            // LinearLayout, and in the lyrics include a
                                                                                                                                                                                                                            // NestedScrollView. Each variable type must match
                                                                                                                                                                                                                            // the view in its own include layout.
                                                                                                                                                                                                                            FrameLayout frameLayout = h_2.l(v5, R.id.layout_content);
                                                                                                                                                                                                                            if(frameLayout != null)
                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                // The favorites include reuses the layout_loading
                                                                                                                                                                                                                                // and layout_not_found IDs from the details include.
                                                                                                                                                                                                                                // Because this lookup is scoped to v5, it finds the
                                                                                                                                                                                                                                // favorites copies, not the details ones.
                                                                                                                                                                                                                                LinearLayout linearLayout22 = h_2.l(v5, R.id.layout_loading);
                                                                                                                                                                                                                                if(linearLayout22 != null)
                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                    LinearLayout linearLayout23 = h_2.l(v5, R.id.layout_not_found);
                                                                                                                                                                                                                                    if(linearLayout23 != null)
                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                        // The favorites title is a plain View, as in the
                                                                                                                                                                                                                                        // other two includes. A failure here reports
                                                                                                                                                                                                                                        // R.id.title, the same ID a missing details or
                                                                                                                                                                                                                                        // lyrics title would report.
                                                                                                                                                                                                                                        View favoritesTitle = h_2.l(v5, R.id.title);
                                                                                                                                                                                                                                        if(favoritesTitle != null)
                                                                                                                                                                                                                                        {
                                                                                                                                                                                                                                            // The favorites include root is cast to LinearLayout
                                                                                                                                                                                                                                            // and passed to lh0 first, followed by its five
                                                                                                                                                                                                                                            // required children in the order they were checked.
                                                                                                                                                                                                                                            LinearLayout linearLayout24 = (LinearLayout)v5;
                                                                                                                                                                                                                                            lh0 favoritesBinding = new lh0(linearLayout24, recyclerView, frameLayout, linearLayout22, linearLayout23, favoritesTitle);
                                                                                                                                                                                                                                            // The lyrics include is reached only when both the
                                                                                                                                                                                                                                            // details and favorites includes are complete. Its
                                                                                                                                                                                                                                            // checks mirror the favorites ones, plus the lyrics
                                                                                                                                                                                                                                            // text view and a button.
                                                                                                                                                                                                                                            id = R.id.include_lyrics;
                                                                                                                                                                                                                                            View v9 = h_2.l(v, R.id.include_lyrics);
                                                                                                                                                                                                                                            if(v9 != null)
                                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                                // Here layout_content is a NestedScrollView. The
                                                                                                                                                                                                                                                // result is scoped to v9, so the details and
                                                                                                                                                                                                                                                // favorites views with the same ID are not picked
                                                                                                                                                                                                                                                // up.
                                                                                                                                                                                                                                                NestedScrollView nestedScrollView = h_2.l(v9, R.id.layout_content);
                                                                                                                                                                                                                                                if(nestedScrollView != null)
                                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                                    LinearLayout linearLayout25 = h_2.l(v9, R.id.layout_loading);
                                                                                                                                                                                                                                                    if(linearLayout25 != null)
                                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                                        LinearLayout linearLayout26 = h_2.l(v9, R.id.layout_not_found);
                                                                                                                                                                                                                                                        if(linearLayout26 != null)
                                                                                                                                                                                                                                                        {
                                                                                                                                                                                                                                                            // The lyrics text view and the search button are the
                                                                                                                                                                                                                                                            // two views this include has that the favorites
                                                                                                                                                                                                                                                            // include lacks. A missing lyrics view is reported
                                                                                                                                                                                                                                                            // by the else clause that sets id to lyrics.
                                                                                                                                                                                                                                                            TextView textView15 = h_2.l(v9, R.id.lyrics);
                                                                                                                                                                                                                                                            if(textView15 != null)
                                                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                                                // search_lyrics_online must be a Button in the
                                                                                                                                                                                                                                                                // lyrics include. It is passed to i90 right after
                                                                                                                                                                                                                                                                // the lyrics text view.
                                                                                                                                                                                                                                                                Button button = h_2.l(v9, R.id.search_lyrics_online);
                                                                                                                                                                                                                                                                if(button != null)
                                                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                                                    View lyricsTitle = h_2.l(v9, R.id.title);
                                                                                                                                                                                                                                                                    if(lyricsTitle != null)
                                                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                                                        LinearLayout linearLayout27 = (LinearLayout)v9;
                                                                                                                                                                                                                                                                        // i90 receives the include root first, then its six
                                                                                                                                                                                                                                                                        // checked children in order. As with lh0, it is
                                                                                                                                                                                                                                                                        // built before the remaining sheet-level views are
                                                                                                                                                                                                                                                                        // checked, so a later failure discards it.
                                                                                                                                                                                                                                                                        i90 lyricsBinding = new i90(linearLayout27, nestedScrollView, linearLayout25, linearLayout26, textView15, button, lyricsTitle);
                                                                                                                                                                                                                                                                        // After all three includes, the last two checks run
                                                                                                                                                                                                                                                                        // against the sheet root v again: layout_collapsed,
                                                                                                                                                                                                                                                                        // then layout_expanded.
                                                                                                                                                                                                                                                                        id = R.id.layout_collapsed;
                                                                                                                                                                                                                                                                        LinearLayout linearLayout28 = h_2.l(v, R.id.layout_collapsed);
                                                                                                                                                                                                                                                                        if(linearLayout28 != null)
                                                                                                                                                                                                                                                                        {
                                                                                                                                                                                                                                                                            id = R.id.layout_expanded;
                                                                                                                                                                                                                                                                            LinearLayout linearLayout29 = h_2.l(v, R.id.layout_expanded);
                                                                                                                                                                                                                                                                            if(linearLayout29 != null)
                                                                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                                                                // The sheet root must be a ConstraintLayout. The
                                                                                                                                                                                                                                                                                // same object is the first argument to
                                                                                                                                                                                                                                                                                // FavoritesSheetBinding and the view handed back to
                                                                                                                                                                                                                                                                                // the fragment framework.
                                                                                                                                                                                                                                                                                ConstraintLayout constraintLayout7 = (ConstraintLayout)v;
                                                                                                                                                                                                                                                                                // binding is assigned only on this fully successful
                                                                                                                                                                                                                                                                                // path, right before returning, so a partly built
                                                                                                                                                                                                                                                                                // binding is never stored in the field.
                                                                                                                                                                                                                                                                                binding = new FavoritesSheetBinding(constraintLayout7, handle, audioDetailsBinding, favoritesBinding, lyricsBinding, linearLayout28, linearLayout29);
                                                                                                                                                                                                                                                                                return constraintLayout7;
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    } else
                                                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                                                        // This branch runs when the lyrics include has no
                                                                                                                                                                                                                                                                        // title view. Because the details and favorites
                                                                                                                                                                                                                                                                        // includes also use R.id.title, the message by
                                                                                                                                                                                                                                                                        // itself does not tell which include lacked it.
                                                                                                                                                                                                                                                                        id = R.id.title;
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                } else
                                                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                                                    // This branch covers a missing lyrics search button.
                                                                                                                                                                                                                                                                    // By this point all three of the lyrics include's
                                                                                                                                                                                                                                                                    // content, loading and not-found views have passed.
                                                                                                                                                                                                                                                                    id = R.id.search_lyrics_online;
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            } else
                                                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                                                // This is set when the lyrics text view is missing.
                                                                                                                                                                                                                                                                // The state views checked above it in the same
                                                                                                                                                                                                                                                                // include have already passed.
                                                                                                                                                                                                                                                                id = R.id.lyrics;
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        } else
                                                                                                                                                                                                                                                        {
                                                                                                                                                                                                                                                            // This branch means the lyrics include has no
                                                                                                                                                                                                                                                            // layout_not_found. The error text is the same as
                                                                                                                                                                                                                                                            // for a missing layout_not_found in the favorites or
                                                                                                                                                                                                                                                            // details include.
                                                                                                                                                                                                                                                            id = R.id.layout_not_found;
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    } else
                                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                                        // This is set when the lyrics include lacks
                                                                                                                                                                                                                                                        // layout_loading, which shares its reported ID with
                                                                                                                                                                                                                                                        // the other two includes.
                                                                                                                                                                                                                                                        id = R.id.layout_loading;
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                } else
                                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                                    // This branch runs when the lyrics include has no
                                                                                                                                                                                                                                                    // layout_content. It is the first child checked in
                                                                                                                                                                                                                                                    // that include, so nothing from the lyrics include
                                                                                                                                                                                                                                                    // has passed yet.
                                                                                                                                                                                                                                                    id = R.id.layout_content;
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        } else
                                                                                                                                                                                                                                        {
                                                                                                                                                                                                                                            // This branch covers a missing favorites title. The
                                                                                                                                                                                                                                            // details, favorites root and earlier favorites
                                                                                                                                                                                                                                            // children all passed before this point.
                                                                                                                                                                                                                                            id = R.id.title;
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    } else
                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                        // This is set when the favorites include lacks
                                                                                                                                                                                                                                        // layout_not_found, after its recycler, content and
                                                                                                                                                                                                                                        // loading views passed.
                                                                                                                                                                                                                                        id = R.id.layout_not_found;
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                } else
                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                    // This branch covers a missing favorites
                                                                                                                                                                                                                                    // layout_loading. Its reported ID text matches the
                                                                                                                                                                                                                                    // details and lyrics cases.
                                                                                                                                                                                                                                    id = R.id.layout_loading;
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            } else
                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                // This is set when the favorites include has no
                                                                                                                                                                                                                                // layout_content, right after the recycler view
                                                                                                                                                                                                                                // passed.
                                                                                                                                                                                                                                id = R.id.layout_content;
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        } else
                                                                                                                                                                                                                        {
                                                                                                                                                                                                                            // This is reached when the favorites include exists
                                                                                                                                                                                                                            // but has no recycler view with the ID favorites.
                                                                                                                                                                                                                            id = R.id.favorites;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                } else
                                                                                                                                                                                                                {
                                                                                                                                                                                                                    // This else clause belongs to the deepest test in
                                                                                                                                                                                                                    // the details chain, the last details check before
                                                                                                                                                                                                                    // the favorites include is looked at.
                                                                                                                                                                                                                    id = R.id.year_value;
                                                                                                                                                                                                                }
                                                                                                                                                                                                            } else
                                                                                                                                                                                                            {
                                                                                                                                                                                                                id = R.id.year_layout;
                                                                                                                                                                                                            }
                                                                                                                                                                                                        } else
                                                                                                                                                                                                        {
                                                                                                                                                                                                            id = R.id.year_label;
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else
                                                                                                                                                                                                    {
                                                                                                                                                                                                        // This is set when the year_and_sample_rate
                                                                                                                                                                                                        // container is missing. The track number fields
                                                                                                                                                                                                        // checked above it have passed.
                                                                                                                                                                                                        id = R.id.year_and_sample_rate_layout;
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else
                                                                                                                                                                                                {
                                                                                                                                                                                                    id = R.id.track_no_value;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else
                                                                                                                                                                                            {
                                                                                                                                                                                                id = R.id.track_no_layout;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else
                                                                                                                                                                                        {
                                                                                                                                                                                            id = R.id.track_no_label;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else
                                                                                                                                                                                    {
                                                                                                                                                                                        // This branch covers a missing track_no_and_bitrate
                                                                                                                                                                                        // container, checked right after the title fields.
                                                                                                                                                                                        id = R.id.track_no_and_bitrate_layout;
                                                                                                                                                                                    }
                                                                                                                                                                                } else
                                                                                                                                                                                {
                                                                                                                                                                                    id = R.id.title_value;
                                                                                                                                                                                }
                                                                                                                                                                            } else
                                                                                                                                                                            {
                                                                                                                                                                                id = R.id.title_layout;
                                                                                                                                                                            }
                                                                                                                                                                        } else
                                                                                                                                                                        {
                                                                                                                                                                            id = R.id.title_label;
                                                                                                                                                                        }
                                                                                                                                                                    } else
                                                                                                                                                                    {
                                                                                                                                                                        // This runs when the details title is missing. It is
                                                                                                                                                                        // the first of three places where R.id.title can be
                                                                                                                                                                        // the reported ID.
                                                                                                                                                                        id = R.id.title;
                                                                                                                                                                    }
                                                                                                                                                                } else
                                                                                                                                                                {
                                                                                                                                                                    id = R.id.size_value;
                                                                                                                                                                }
                                                                                                                                                            } else
                                                                                                                                                            {
                                                                                                                                                                id = R.id.size_layout;
                                                                                                                                                            }
                                                                                                                                                        } else
                                                                                                                                                        {
                                                                                                                                                            // This branch covers a missing size_label. The
                                                                                                                                                            // sample rate fields checked before it have all
                                                                                                                                                            // passed.
                                                                                                                                                            id = R.id.size_label;
                                                                                                                                                        }
                                                                                                                                                    } else
                                                                                                                                                    {
                                                                                                                                                        id = R.id.sample_rate_value;
                                                                                                                                                    }
                                                                                                                                                } else
                                                                                                                                                {
                                                                                                                                                    id = R.id.sample_rate_layout;
                                                                                                                                                }
                                                                                                                                            } else
                                                                                                                                            {
                                                                                                                                                // This is set when sample_rate_label is missing,
                                                                                                                                                // right after the publisher group passed.
                                                                                                                                                id = R.id.sample_rate_label;
                                                                                                                                            }
                                                                                                                                        } else
                                                                                                                                        {
                                                                                                                                            id = R.id.publisher_value;
                                                                                                                                        }
                                                                                                                                    } else
                                                                                                                                    {
                                                                                                                                        id = R.id.publisher_layout;
                                                                                                                                    }
                                                                                                                                } else
                                                                                                                                {
                                                                                                                                    // This is reached when publisher_label is missing,
                                                                                                                                    // following a complete path group.
                                                                                                                                    id = R.id.publisher_label;
                                                                                                                                }
                                                                                                                            } else
                                                                                                                            {
                                                                                                                                id = R.id.path_value;
                                                                                                                            }
                                                                                                                        } else
                                                                                                                        {
                                                                                                                            id = R.id.path_layout;
                                                                                                                        }
                                                                                                                    } else
                                                                                                                    {
                                                                                                                        // This branch runs when path_label is missing. It is
                                                                                                                        // the first label checked after the details content,
                                                                                                                        // loading and not-found views.
                                                                                                                        id = R.id.path_label;
                                                                                                                    }
                                                                                                                } else
                                                                                                                {
                                                                                                                    // This pairs with the layout_not_found test near the
                                                                                                                    // top of the nesting, where id was not set before
                                                                                                                    // the lookup. Setting it here gives the message the
                                                                                                                    // right ID.
                                                                                                                    id = R.id.layout_not_found;
                                                                                                                }
                                                                                                            } else
                                                                                                            {
                                                                                                                // This is set for a missing details layout_loading.
                                                                                                                // id already held this value from before the lookup,
                                                                                                                // so the assignment leaves it unchanged.
                                                                                                                id = R.id.layout_loading;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the full package:type/entry form. For example, a missing
        // album_value gives a message ending in :id/album_value. Every value id can hold here is
        // an R.id constant, so the name comes from the app's own resources.
        String resourceName = v.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so inflation stops here. The
        // caller gets a message naming the first view that failed, not a null view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Implemented by code that wants to hear when any sheet of this class is dismissed. onDismiss
     * calls onDismiss on each instance in the shared registry's list, with no arguments and no
     * reference to the sheet.
     */
    public interface DismissListener
    {
        /**
         * Runs synchronously inside this class's onDismiss, after the base-class dismissal
         * handling, on the same thread that delivered the dismiss callback.
         */
        public void onDismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // The base-class dismissal runs first. Listeners are only called afterwards, and even a
        // listener failure cannot stop the base handling.
        super.onDismiss(dialog);

        try
        {
            // The list is read from the shared registry at every dismissal, so listeners added
            // between dismissals are included. If the field is null, no listener runs and nothing
            // is logged.
            ArrayList<DismissListener> dismissListenersList;
            // The cast requires the registry's listeners field to hold an ArrayList of
            // DismissListener. Any other list type throws ClassCastException, which the catch
            // below logs. A listener that changes the list while the loop runs makes the iterator
            // throw, which also ends in the catch.
            if ((dismissListenersList = (ArrayList<DismissListener>) dismissListeners.listeners) != null)
                for (DismissListener dismissListener : dismissListenersList)
                    dismissListener.onDismiss();
        }
        catch (Exception e)
        {
            // Any exception, whether from the cast, the iteration or a listener, ends the loop at
            // that point. Listeners after the failing one are skipped for this dismissal, and the
            // error is logged instead of reaching the dialog code.
            ErrorLogger.log(e);
        }
    }

    /**
     * Overrides the base class's E0. The base implementation runs first, then the window and sheet
     * adjustments below, which are skipped entirely when k0 is null.
     */
    @Override
    public void E0()
    {
        // Calling the base implementation before the adjustments means anything it sets can be
        // overridden by the steps below, not the other way round.
        super.E0();

        // All adjustments share one try block, so the first failure skips every later step. For
        // example, if BottomSheetBehavior.from throws, the peek height, state, callback, colours
        // and margins are all left unchanged.
        try
        {
            if(k0 != null)
            {
                // A dim amount of 0 leaves the content behind the window undimmed while the sheet
                // is shown.
                k0.getWindow().setDimAmount(0f);
                // design_bottom_sheet is the ID the Material bottom sheet dialog gives its sheet
                // container. BottomSheetBehavior.from throws IllegalArgumentException if that
                // view's layout params do not carry a BottomSheetBehavior, and that exception
                // lands in the catch.
                View bottomSheetView = k0.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
                // The peek view is measured with its width fixed at the full display width and its
                // height unconstrained, so getMeasuredHeight gives the height the view wants at
                // that width. For example, on a 1080 px wide display, a peek view whose content
                // needs 200 px produces a 200 px peek height.
                binding.peekView.measure(View.MeasureSpec.makeMeasureSpec(bottomSheetView.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // binding.peekView must already be set, which requires onCreateView to have
                // completed. The measured height becomes the visible part of the sheet in the
                // collapsed state.
                bottomSheetBehavior.setPeekHeight(binding.peekView.getMeasuredHeight());
                // Setting the collapsed state after the peek height means the sheet shows exactly
                // the measured peek area, not the behavior's default peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A new SheetSlideListener holding this fragment is added each time this code
                // runs, and none is ever removed. If E0 runs more than once on the same sheet,
                // each run adds another callback.
                SheetSlideListener bottomSheetCallback = new SheetSlideListener(this);
                ArrayList arrayList;
                bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
                AdConfig adConfig;
                // The colour step runs only when h_2.m(AdConfig.class) returns a non-null
                // AdConfig. Otherwise the window and sheet keep their default colours and the code
                // moves on to the margins.
                if((adConfig = h_2.m(AdConfig.class)) != null && k0 != null)
                {
                    // The colour is resolved against AdConfig's theme applied over getContext(), not
                    // against the theme of the current context. It therefore follows that theme's
                    // attrBottomSheetBackgroundColor.
                    int color = BitmapUtils.getAttrColor(R.attr.attrBottomSheetBackgroundColor, new ContextThemeWrapper(getContext(), adConfig.getThemeIndex()).getTheme());
                    // The colour resolved from the AdConfig theme is applied to both the
                    // navigation bar and the sheet's background tint.
                    k0.getWindow().setNavigationBarColor(color);
                    bottomSheetView.setBackgroundTintList(ColorStateList.valueOf(color));
                    // The tint list set on the line above stays on the view and is applied to
                    // whatever background is set later. The drawable assigned here is therefore
                    // tinted with the same colour, even though it replaces the background after
                    // the tint was set.
                    bottomSheetView.setBackground(ContextResources.Drawables.get(getContext(), R.drawable.base_bottom_sheet_background));
                }

                PlaybackController activity;
                // The margin step needs AppUtils.getPlaybackController to return a non-null
                // controller. The cast to Activity throws ClassCastException if that object is not
                // an Activity, and the catch below logs it.
                if((activity = AppUtils.getPlaybackController()) != null)
                {
                    // The margins change only when the h_2.s result for that activity is exactly
                    // 2; any other value leaves them as they are.
                    if(h_2.s((Activity) activity) == 2)
                    {
                        // The sheet view's layout params are cast to MarginLayoutParams. A params
                        // object of another type throws ClassCastException, which ends E0's
                        // adjustments in the catch.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomSheetView.getLayoutParams();
                        // A view with no layout params returns null, and then no margins are set.
                        if (marginLayoutParams != null) {
                            // Start and end margins get the same value, the h_2.q result for k0's
                            // context and 40. Start and end follow the layout direction, so
                            // left-to-right and right-to-left layouts end up symmetric in the same
                            // way.
                            int newMargin = h_2.q(k0.getContext(), 40);
                            marginLayoutParams.setMarginStart(newMargin);
                            marginLayoutParams.setMarginEnd(newMargin);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure in the adjustments is logged and swallowed. The sheet still shows, with
            // whichever steps completed before the exception.
            ErrorLogger.log(e);
        }
    }

    /**
     * Empty subclass: all of its state, including the listeners field that onDismiss reads, comes
     * from PermissionAction. It exists as the type of the shared static registry.
     */
    public static final class DismissListeners extends PermissionAction
    {
    }
}
