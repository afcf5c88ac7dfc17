/*
 * Adds a popup main menu to the player fragment, opened from the menu button. The menu is built
 * lazily by rebuildMenu on each tap, and mainMenu is reset to null whenever the purchase status
 * changes, so the next tap builds a fresh one. The fragment registers as a purchase listener in
 * bindViews and unregisters in w0. MainMenu maps each action id to a dialog, a service command or
 * a settings toggle. HideMenu offers a single action that turns the VU meters off and shows a
 * message box anchored at the menu button.
 */
package controls.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.z_2;
import androidx.fragment.app.c0_2;

import activity.BillingActivity;

import services.AdConfig;
import app.dialog.SleepTimerDialog;
import app.media.model.SleepTimerOption;
import app.quickaction.QuickActionController;
import app.quickaction.QuickActionHost;
import app.quickaction.QuickActionItem;
import app.quickaction.QuickActionPopup;
import app.sleeptimer.SleepTimerDialogCallback;
import app.sleeptimer.SleepTimerHelper;
import ui.theme.AppHelpers;
import com.google.android.gms.internal.ads.h_2;
import com.syterel.jalrevik.Activities.ShowcaseActivity;
import dialogs.MessageBox;
import format.LogFormatter;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import app.popup.PopupBase;
import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;
import resources.ThemeResources;
import settings.AppSettings;

public abstract class PlayerMenuFragment extends PlayerFragment2 implements BillingActivity.PurchaseListener {
    public Button menuButton;
    /**
     * Null until the first tap on the menu button, and reset to null by onPurchaseChanged;
     * rebuildMenu recreates it on demand.
     */
    public MainMenu mainMenu;
    public HideMenu hideMenu;

    @Override
    public void bindViews() {
        super.bindViews();
        try {
            // The button may be absent from the layout; in that case no click listener is set and
            // the menu cannot be opened from here.
            menuButton = (Button) rootView.findViewById(R.id.btn_menu);

            if (menuButton != null) {
                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // rebuildMenu must run first: it creates the menu when mainMenu is
                            // null and refreshes the selected flags from the current settings.
                            rebuildMenu();
                            // The popup is anchored at the menu button, and its alignment follows
                            // the right-aligned setting.
                            mainMenu.show(menuButton, AppSettings.isRightAligned());
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                });
            }

            // Registration here is paired with the removal in w0; when no showcase activity is
            // available, no purchase updates are received.
            BillingActivity activity = AppHelpers.getShowcaseActivity();
            if (activity != null) {
                activity.purchaseListeners.add(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onPurchaseChanged(boolean purchased) {
        try {
            // Only drops the cached menu, without rebuilding it. The items that depend on state,
            // such as the no-ads item and the help item, are re-evaluated on the next tap.
            mainMenu = null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Creates the menu on first use or after a purchase change, then refreshes the selected flags
     * every time. getItemById may return null when an item is not in this menu, so each flag is
     * guarded.
     */
    public final void rebuildMenu() {
        try {
            if (mainMenu == null) {
                mainMenu = new MainMenu(requireContext());
            }
            QuickActionItem sleepItem = mainMenu.host.getItemById(MainMenu.ActionSleep);
            if (sleepItem != null) {
                // For example, any timer option other than Disabled marks the sleep item as
                // selected.
                sleepItem.selected = AppSettings.getSleepTimer() != SleepTimerOption.Disabled;
            }
            QuickActionItem toggleItem = mainMenu.host.getItemById(MainMenu.ActionVuMeters);
            if (toggleItem != null) {
                toggleItem.selected = AppSettings.isVuMeterEnabled();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void w0() {
        try {
            BillingActivity activity = AppHelpers.getShowcaseActivity();
            if (activity != null) {
                // The listener is removed before super.w0() so the activity's listener list no
                // longer holds this fragment.
                activity.purchaseListeners.remove(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        super.w0();
    }

    public final class HideMenu extends QuickActionController {
        /**
         * Compared with the actionId passed to the popup listener; it identifies the item and is
         * not its position.
         */
        static final int ActionHide = 1;

        public HideMenu(Context context) {
            // The second argument is 1 unless h_2.s(Z()) returns 2, in which case it is 0;
            // MainMenu uses the same rule.
            QuickActionPopup popup = new QuickActionPopup(context, h_2.s(Z()) != 2 ? 1 : 0);

            popup.addItem(new QuickActionItem(ActionHide, getResources().getString(R.string.action_hide),
                    BitmapUtils.getAttrDrawable(R.attr.attrIconDel, Z().getTheme())));

            popup.listener = new PopupBase.PopupListener() {
                @Override
                public void onItemSelected(QuickActionHost source, int position, int actionId) {
                    QuickActionItem item = null;

                    try {
                        // If the lookup throws, the error is logged and the selection is ignored
                        // without any action.
                        item = source.getItemById(position);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        return;
                    }

                    try {
                        if (actionId == ActionHide) {
                            // The setting is written first, then the fragment refreshes the
                            // meters' visibility.
                            AppSettings.setVuMeterEnabled(false);
                            getOuter().updateVuMeterVisibility();

                            PlayerMenuFragment fragment = getOuter();
                            // This inner try means a failure while building the message box is
                            // only logged, and the meters stay hidden.
                            try {
                                Context messageContext = fragment.requireContext();
                                String message = fragment.requireContext().getString(R.string.msgbox_show_vu_meters_here);
                                // The icon variant uses the same h_2.s test as the VU meters item
                                // in MainMenu: ic_vu_meters when it returns 1, otherwise
                                // ic_vu_meters_v.
                                Drawable icon = ThemeResources.getDrawable(fragment.requireContext(),
                                        h_2.s(fragment.Z()) == 1 ? R.drawable.ic_vu_meters : R.drawable.ic_vu_meters_v);
                                // message is anchored at the menu button
                                new MessageBox(messageContext, message, icon).showAt(fragment.menuButton,
                                        AppSettings.isRightAligned());
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }
                        } else {
                            // Fallback for any other action id: shows a short toast with the
                            // item's title.
                            Toast.makeText(getOuter().requireContext(), item.title + " selected", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };

            popup.setOnDismissListener(new z_2());
            // The popup becomes the controller's host only after its items, listener and dismiss
            // listener are set.
            host = popup;
        }

        /**
         * Gives the anonymous listener a named way to reach the enclosing fragment.
         */
        private PlayerMenuFragment getOuter() {
            return PlayerMenuFragment.this;
        }
    }

    /**
     * Builds the main popup. Which items appear depends on the help button's visibility and on
     * AppUtils.isSupported() at construction time. The constants are action ids that the listener
     * dispatches on.
     */
    public final class MainMenu extends QuickActionController {
        static final int ActionSleep = 1;
        static final int ActionVisibility = 7;
        static final int ActionExit = 2;
        static final int ActionShare = 3;
        static final int ActionMoveHelp = 4;
        static final int ActionHelp = 5;
        static final int ActionVuMeters = 8;
        static final int ActionShowProDialog = 6;
        static final int ActionDebug = 900;

        public MainMenu(Context context) {
            QuickActionPopup popup = new QuickActionPopup(context, h_2.s(Z()) != 2 ? 1 : 0);

            popup.addItem(new QuickActionItem(ActionSleep, getResources().getString(R.string.action_sleep),
                    BitmapUtils.getAttrDrawable(R.attr.attrIconSleepTimer, Z().getTheme())));

            // The help item appears only when there is no help button or it is not visible.
            if (helpButton == null || helpButton.getVisibility() != View.VISIBLE) {
                popup.addItem(new QuickActionItem(ActionHelp, getResources().getString(R.string.action_help),
                        BitmapUtils.getAttrDrawable(R.attr.attrIconHelp, Z().getTheme())));
            }

            popup.addItem(new QuickActionItem(ActionVuMeters, getResources().getString(R.string.action_vu_meters),
                    ThemeResources.getDrawable(requireContext(), h_2.s(Z()) == 1 ? R.drawable.ic_vu_meters : R.drawable.ic_vu_meters_v)));

            popup.addItem(new QuickActionItem(ActionShare, getResources().getString(R.string.msgbox_share),
                    BitmapUtils.getAttrDrawable(R.attr.attrIconShare, Z().getTheme())));

            popup.addItem(new QuickActionItem(ActionVisibility, getResources().getString(R.string.action_align),
                    BitmapUtils.getAttrDrawable(R.attr.attrIconAlign, Z().getTheme())));

            // The no-ads item is added only when AppUtils.isSupported() returns false.
            if (!AppUtils.isSupported()) {
                popup.addItem(new QuickActionItem(ActionShowProDialog, getResources().getString(R.string.pref_disable_ads),
                        BitmapUtils.getAttrDrawable(R.attr.attrIconNoAds, Z().getTheme())));
            }

            popup.addItem(new QuickActionItem(ActionExit, getResources().getString(R.string.action_exit),
                    BitmapUtils.getAttrDrawable(R.attr.attrIconDel, Z().getTheme())));

            popup.listener = new PopupBase.PopupListener() {
                @Override
                public void onItemSelected(QuickActionHost source, int position, int actionId) {
                    QuickActionItem item = null;

                    try {
                        item = source.getItemById(position);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        return;
                    }

                    try {
                        if (actionId == ActionSleep) {
                            // A new helper and dialog are created for each selection; the callback
                            // receives the helper, the context and the fragment manager.
                            SleepTimerHelper sleepTimerHelper = new SleepTimerHelper();
                            Context context = getOuter().requireContext();
                            c0_2 fragmentManager = getOuter().a0();

                            SleepTimerDialog sleepFragment = new SleepTimerDialog();
                            AdConfig adSettings = h_2.m(AdConfig.class);
                            // The dialog theme is applied through Z0 only when an AdConfig
                            // instance is found; otherwise the dialog keeps its default.
                            if (adSettings != null) {
                                sleepFragment.Z0(adSettings.getDialogTheme());
                            }
                            sleepFragment.confirmListener = new SleepTimerDialogCallback(sleepTimerHelper, context, fragmentManager);
                            // The dialog is shown under the tag "SleepTimerDialog", the class's
                            // simple name.
                            sleepFragment.show(fragmentManager, SleepTimerDialog.class.getSimpleName());
                        } else if (actionId == ActionExit) {
                            // Exit is sent to the service as the "EXIT" action string and is not
                            // handled inside the fragment.
                            AppHelpers.sendServiceAction("EXIT");
                        } else if (actionId == ActionMoveHelp) {
                            try {
                                AppHelpers.getShowcaseActivity();
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }
                        } else if (actionId == ActionDebug) {
                            ShowcaseActivity activity = AppHelpers.getShowcaseActivity();
                            try {
                                // cycles the pager's top margin through 0, 32, 50 and 90 dp
                                View view = activity.findViewById(R.id.pager);
                                if (view != null) {
                                    // Any stored margin other than 0, 32, 50 or 90 is left
                                    // unchanged, so the cycle only advances from those four
                                    // values.
                                    int margin = activity.pagerTopMargin;
                                    if (margin == 0) {
                                        margin = 32;
                                    } else if (margin == 32) {
                                        margin = 50;
                                    } else if (margin == 50) {
                                        margin = 90;
                                    } else if (margin == 90) {
                                        margin = 0;
                                    }
                                    activity.pagerTopMargin = margin;
                                    if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                        // The dp value is converted to pixels and truncated to an
                                        // int; for example, 50 dp at a density of 2.0 gives 100
                                        // px.
                                        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                                                activity.getResources().getDisplayMetrics());
                                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, marginPx, 0, 0);
                                        // requestLayout is needed so the pager is measured and
                                        // laid out again with the new top margin.
                                        view.requestLayout();
                                    }
                                }
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }
                        } else if (actionId == ActionShare) {
                            getOuter().showShareDialog();
                        } else if (actionId == ActionShowProDialog) {
                            try {
                                BillingActivity billingActivity = AppHelpers.getShowcaseActivity();
                                // The purchase dialog opens only once billing has started;
                                // otherwise the tap does nothing.
                                if (billingActivity != null && billingActivity.billingStarted) {
                                    billingActivity.showPurchaseDialog();
                                }
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }
                        } else if (actionId == ActionHelp) {
                            getOuter().showHelpDialog();
                        } else if (actionId == ActionVisibility) {
                            getOuter().showFirstRunDialog();
                        } else if (actionId == ActionVuMeters) {
                            // The VU meter setting is flipped and then the view is refreshed; the
                            // item's selected flag is updated on the next rebuildMenu.
                            AppSettings.setVuMeterEnabled(!AppSettings.isVuMeterEnabled());
                            getOuter().updateVuMeterVisibility();
                        } else {
                            // Fallback for unmatched action ids: shows a toast with the item's
                            // title.
                            Toast.makeText(getOuter().requireContext(), item.title + " selected", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };

            popup.setOnDismissListener(new LogFormatter());

            // As in HideMenu, the host is assigned last, after the popup is fully configured.
            host = popup;
        }

        private PlayerMenuFragment getOuter() {
            return PlayerMenuFragment.this;
        }
    }
}
