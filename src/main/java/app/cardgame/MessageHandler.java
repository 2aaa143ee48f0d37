/*
 * Runs UI work posted as messages, in one of two modes fixed at construction. Mode 0 holds the
 * game screen through a WeakReference. While the screen still exists, it shows a dialog whose
 * action resets credits, builds and shows the bottom-sheet menu, shows a review notice toast, or
 * decides whether to start an in-app review. Mode 1 relays dialog button clicks and dismissals
 * carried in the message object.
 */
package app.cardgame;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.g_2;
import com.google.android.material.bottomsheet.i_2;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lambtongames.videodoubledownstudpokerfree.GameScreen;
import com.lambtongames.videodoubledownstudpokerfree.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import actions.SheetActionRunnable;
import dialogs.DialogHelper;
import review.ReviewCompleteListener;
import services.ServiceLocator;
import sheet.SheetItem;
import sheet.SheetItemClickListener;

public final class MessageHandler extends Handler {

    public final int mode;
	/**
	 * Set only by the looper constructor; the weak reference lets the screen be collected while
	 * messages are still queued.
	 */
	public WeakReference screenRef;

    public MessageHandler() {
        this.mode = 1;
    }

    public MessageHandler(GameScreen screen, Looper looper) {
        super(looper);
        this.mode = 0;
        this.screenRef = new WeakReference(screen);
    }

    @Override
    public final void handleMessage(Message message) {

        switch(this.mode) {

            case 0:
                GameScreen screen = (GameScreen) this.screenRef.get();
                // Messages that arrive after the screen has been collected are dropped.
                if (screen != null) {

                    switch (message.what) {
                        case 0:
                            // The dialog gets ScreenAction 1, which resets the current slot's
                            // credits.
                            DialogHelper.show(screen, new ScreenAction(screen, 1), true);
                            break;
                        case 1:

                            SheetItem[] fixedItems = {
                                    new SheetItem(R.drawable.ic_info_outline, R.string.unified_bottomsheet_label_how_to_play, new SheetActionRunnable(screen, 1)),
                                    new SheetItem(R.drawable.ic_bet_menu, R.string.unified_bottomsheet_label_change_bet, new SheetItemClickListener(screen, 1, new ScreenAction(screen, 1))),
                                    new SheetItem(R.drawable.ic_special, R.string.unified_bottomsheet_label_save_and_quit, new SheetActionRunnable(screen, 2)),
                                    new SheetItem(R.drawable.ic_earn_menu, R.string.unified_bottomsheet_label_earn_credits, new SheetActionRunnable(screen, 3)),
                            };
                            // Copied into an ArrayList because the Arrays.asList view is
                            // fixed-size, and the add below would throw.
                            List fixedList = Arrays.asList(fixedItems);
                            List items = new ArrayList(fixedList);

							// A fifth item, the card selection, is added only when the settings
							// status is 3; otherwise the sheet shows four.
							boolean showSelection = ServiceLocator.get(screen).settings.getStatus() == 3;
                            if (showSelection) {
                                SheetItem selectionItem = new SheetItem(R.drawable.ic_title_casino, R.string.unified_bottomsheet_label_show_card_selection, new SheetActionRunnable(screen, 0));
                                items.add(selectionItem);
                            }

                            i_2 sheet = new i_2(screen, R.style.CustomBottomSheetTheme);

							sheet.F = true;
							sheet.G_3 = true;
							sheet.L = new g_2(sheet);

							sheet.c().c(1);

                            // Reads the theme's transparency flag, defaulting to false when the
                            // attribute is missing; the TypedArray is recycled right after, as
                            // Android requires.
                            TypedArray attributes = sheet.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.isUnifiedBottomSheetTransparent});

                            boolean transparent = attributes.getBoolean(0, false);
                            attributes.recycle();

                            sheet.J = transparent;
                            View content = LayoutInflater.from(screen).inflate(R.layout.dialog_unified_bottom_sheet, (ViewGroup) null);

                            FlexboxLayout container = content.findViewById(R.id.linear_layout);

							Iterator iterator = items.iterator();

                            // One row per item is inflated into the flexbox, in list order, each
                            // with a click listener bound to its item and the sheet.
                            while (iterator.hasNext()) {

								SheetItem item = (SheetItem) iterator.next();

                                View itemView = LayoutInflater.from(screen).inflate(R.layout.item_dialog_unified_bottom_sheet, container, false);

                                ImageView itemImage = itemView.findViewById(R.id.item_image);

								TextView itemTitle = itemView.findViewById(R.id.item_title);

                                itemImage.setImageResource(item.iconRes);
                                itemTitle.setText(screen.getString(item.labelRes));

                                itemView.setOnClickListener(new SheetItemClickListener(item, 0, sheet));
                                container.addView(itemView);
                            }

                            sheet.setContentView(content);
							sheet.show();

                            break;
                        case 2:
                            Toast toast = Toast.makeText(screen, R.string.unified_notice_review_1, Toast.LENGTH_LONG);
                            toast.show();
                            break;
                        case 3: {
                            long firstInstallTime;

                            try {
                                firstInstallTime = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).firstInstallTime;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                // With no package info, -1 makes the install age roughly the
                                // current time in days, so the three-day gate passes.
                                firstInstallTime = -1L;
                            }

                            // Both day counts below are measured from this single timestamp.
                            long now = System.currentTimeMillis();
                            // Whole days, truncated: 71 hours counts as 2.
                            long daysSinceInstall = (now - firstInstallTime) / DateUtils.DAY_IN_MILLIS;

                            // A review is asked for only after at least three whole days since
                            // install and at least one whole day since the last recorded request.
                            if (daysSinceInstall < 3L) {

                                Log.d("ReviewHelper", "should not request review, has been installed for " + daysSinceInstall + " days");

                            } else {

                                Log.d("ReviewHelper", "Days since install is " + daysSinceInstall);

                                SharedPreferences prefs = screen.getSharedPreferences("review_prefs", Context.MODE_PRIVATE);

                                // A missing key gives 0, so the days since the last request become
                                // very large and the first request passes; this method reads the
                                // key but never writes it.
                                long lastRequest = prefs.getLong("last_review_request", 0L);

                                long daysSinceRequest = (now - lastRequest) / DateUtils.DAY_IN_MILLIS;

                                if (daysSinceRequest >= 1L) {

                                    Log.d("ReviewHelper", "should request review, has been " + daysSinceRequest + " days since last request");

                                    Log.d("ReviewRequester", "will initiate review request");

                                    // The review flow is requested asynchronously;
                                    // ReviewCompleteListener gets the manager and the screen to
                                    // act once the request finishes.
                                    ReviewManager manager = ReviewManagerFactory.create(screen);

                                    manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(manager, screen));
                                    // Returns early so the "won't request" log below runs only
                                    // when a gate fails.
                                    return;
                                }

                                Log.d("ReviewHelper", "should not request review, has been " + daysSinceRequest + " days since last request");

                            }

                            Log.d("ReviewRequester", "won't request a review");
                            break;
                        }
                    }
                }

                return;
            default:
                // The codes -1, -2 and -3 are the positive, negative and neutral dialog button
                // ids; the listener in obj is called with that id.
                switch (message.what) {
                    case -3:
                    case -2:
                    case -1: {
                        ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) this.screenRef.get(), message.what);
                        break;
                    }

                    // Code 1 dismisses the dialog carried in obj; other codes are ignored.
                    case 1:

                        ((DialogInterface) message.obj).dismiss();
                }
        }
    }
}
