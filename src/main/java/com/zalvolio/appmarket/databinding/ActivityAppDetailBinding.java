/*
 * Holds typed references to the views of the activity_app_detail layout, so callers can set text,
 * images and listeners without repeated lookups. Either inflate overload builds the layout and
 * hands it to bind; bind can also be called directly on a view tree that is already inflated. bind
 * resolves each child by id in a fixed order and then calls the constructor, which only stores
 * what it is given. Every field except rootView and updateTimeText is found by a lookup that must
 * succeed. A binding stays tied to the one tree it was built from, so a new tree needs a new bind
 * call.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * 应用详情页面。
 */
public final class ActivityAppDetailBinding {
    /**
     * The view handed to bind, cast to FrameLayout; every other field is a descendant of it, and
     * getRoot returns this same instance.
     */
    public final FrameLayout rootView;

    /**
     * Taken from the child with id icon, which is the first lookup bind makes, so a layout without
     * it fails on that id before any other id is checked.
     */
    public final ImageView appIcon;

    /**
     * bind casts the install_button view to MaterialButton, so the layout must declare that id as
     * a MaterialButton or a subclass, or bind throws ClassCastException instead of the
     * missing-view error.
     */
    public final MaterialButton installButton;

    public final TextView nameText;

    public final ImageView shareIcon;

    /**
     * Found by id scroll_view among the root's descendants; the root FrameLayout itself is not a
     * match for any lookup.
     */
    public final ScrollView scrollView;

    public final ImageView coverImage;

    public final ImageView favoriteIcon;

    public final LinearLayout headerLayout;

    public final LinearLayout tagsLayout;

    public final LinearLayout ratingLayout;

    public final LinearLayout sizeLayout;

    public final LinearLayout versionLayout;

    public final LinearLayout descriptionLayout;

    public final LinearLayout screenshotLayout;

    /**
     * Required like the other lookups: bind throws when progress_bar is absent, so the bar can be
     * hidden through its visibility but not removed from the layout.
     */
    public final ProgressBar progressBar;

    public final LinearLayout permissionLayout;

    /**
     * Bound from the child with id footer_layout, not from an id named after reviews, so layout
     * edits to footer_layout change what this field points at.
     */
    public final LinearLayout reviewLayout;

    public final TextView ageRatingText;

    public final TextView categoryText;

    public final TextView changelogText;

    public final TextView ratingText;

    public final TextView descriptionText;

    /**
     * The only child bind does not insist on; it is null whenever the layout lacks
     * update_time_text, so every use of this field needs a null check first.
     */
    public final TextView updateTimeText;

    public final TextView titleText;

    public final TextView developerText;

    public final TextView downloadCountText;

    public final TextView priceText;

    public final TextView replyDateText;

    public final TextView permissionsText;

    public final TextView requirementsText;

    public final TextView reviewDateText;

    public final TextView reviewBodyText;

    public final TextView reviewerText;

    public final TextView sizeText;

    public final TextView reviewCountText;

    public final TextView replyText;

    public final TextView versionText;

    public final TextView tagText;

    public final TextView footerText;

    public final TextView actionText;

    /**
     * Stores each reference as given, with no checks; the non-null guarantees come from bind, so
     * calling this constructor directly skips them. The parameter order must match the argument
     * order in bind, because many parameters share a type and a swapped pair would still compile.
     */
    public ActivityAppDetailBinding(FrameLayout rootView, ImageView appIcon, MaterialButton installButton,
            TextView nameText, ImageView shareIcon, ScrollView scrollView, ImageView coverImage,
            ImageView favoriteIcon, LinearLayout headerLayout, LinearLayout tagsLayout, LinearLayout ratingLayout,
            LinearLayout sizeLayout, LinearLayout versionLayout, LinearLayout descriptionLayout,
            LinearLayout screenshotLayout, ProgressBar progressBar, LinearLayout permissionLayout,
            LinearLayout reviewLayout, TextView ageRatingText, TextView categoryText, TextView changelogText,
            TextView ratingText, TextView descriptionText, TextView updateTimeText, TextView titleText,
            TextView developerText, TextView downloadCountText, TextView priceText, TextView replyDateText,
            TextView permissionsText, TextView requirementsText, TextView reviewDateText, TextView reviewBodyText,
            TextView reviewerText, TextView sizeText, TextView reviewCountText, TextView replyText,
            TextView versionText, TextView tagText, TextView footerText, TextView actionText) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.installButton = installButton;
        this.nameText = nameText;
        this.shareIcon = shareIcon;
        this.scrollView = scrollView;
        this.coverImage = coverImage;
        this.favoriteIcon = favoriteIcon;
        this.headerLayout = headerLayout;
        this.tagsLayout = tagsLayout;
        this.ratingLayout = ratingLayout;
        this.sizeLayout = sizeLayout;
        this.versionLayout = versionLayout;
        this.descriptionLayout = descriptionLayout;
        this.screenshotLayout = screenshotLayout;
        this.progressBar = progressBar;
        this.permissionLayout = permissionLayout;
        this.reviewLayout = reviewLayout;
        this.ageRatingText = ageRatingText;
        this.categoryText = categoryText;
        this.changelogText = changelogText;
        this.ratingText = ratingText;
        this.descriptionText = descriptionText;
        this.updateTimeText = updateTimeText;
        this.titleText = titleText;
        this.developerText = developerText;
        this.downloadCountText = downloadCountText;
        this.priceText = priceText;
        this.replyDateText = replyDateText;
        this.permissionsText = permissionsText;
        this.requirementsText = requirementsText;
        this.reviewDateText = reviewDateText;
        this.reviewBodyText = reviewBodyText;
        this.reviewerText = reviewerText;
        this.sizeText = sizeText;
        this.reviewCountText = reviewCountText;
        this.replyText = replyText;
        this.versionText = versionText;
        this.tagText = tagText;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    /**
     * Returns the same rootView on each call; after inflate with no parent, this is the view to
     * pass to setContentView.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout params are not
     * resolved against any parent until the view is added somewhere.
     */
    public static ActivityAppDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand, so the view handed to bind is
     * the inflated root and not the parent; when a parent is given, it only supplies layout
     * params. With z true, viewGroup must be non-null or addView throws NullPointerException.
     */
    public static ActivityAppDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_app_detail, viewGroup, false);
        // Attaching happens before bind, so if bind then throws, the half-used view is already a
        // child of viewGroup.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Resolves each required child with one nested null check per view and returns a binding only
     * when all of them were found. The variable i always holds the id being looked up at that
     * moment, so when a lookup returns null, control falls out of the nesting to the final throw
     * with i still naming the absent view.
     */
    public static ActivityAppDetailBinding bind(View view) {
        // The order of these checks only decides which id is reported when several are absent; for
        // example, with both icon and install_button missing, the error names icon, because the
        // cascade stops at the first null.
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.install_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
            if (materialButton != null) {
                i = R.id.name_text;
                // A view that exists under this id but has another class is not reported as
                // missing; the cast throws ClassCastException before the null check runs.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.share_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.scroll_view;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                        if (scrollView != null) {
                            i = R.id.cover_image;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView3 != null) {
                                i = R.id.favorite_icon;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView4 != null) {
                                    i = R.id.header_layout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout != null) {
                                        i = R.id.tags_layout;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (linearLayout2 != null) {
                                            i = R.id.rating_layout;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                            if (linearLayout3 != null) {
                                                i = R.id.size_layout;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (linearLayout4 != null) {
                                                    i = R.id.version_layout;
                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                    if (linearLayout5 != null) {
                                                        i = R.id.description_layout;
                                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                        if (linearLayout6 != null) {
                                                            i = R.id.screenshot_layout;
                                                            LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (linearLayout7 != null) {
                                                                i = R.id.progress_bar;
                                                                // Each step follows the same pattern: set i first,
                                                                // then look up, then test for null. If i were set
                                                                // after the lookup, a failure would report the
                                                                // previous id.
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                if (progressBar != null) {
                                                                    i = R.id.permission_layout;
                                                                    LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (linearLayout8 != null) {
                                                                        i = R.id.footer_layout;
                                                                        // The footer_layout view found here is passed into
                                                                        // the reviewLayout parameter of the constructor.
                                                                        LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (linearLayout9 != null) {
                                                                            i = R.id.age_rating_text;
                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (textView2 != null) {
                                                                                i = R.id.category_text;
                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView3 != null) {
                                                                                    i = R.id.changelog_text;
                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView4 != null) {
                                                                                        i = R.id.rating_text;
                                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (textView5 != null) {
                                                                                            i = R.id.description_text;
                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (textView6 != null) {
                                                                                                // optional view, may be null
                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.update_time_text);
                                                                                                // The optional update_time_text lookup above never
                                                                                                // assigns i, so that id can never appear in the
                                                                                                // error; i is set again here before the next
                                                                                                // required check.
                                                                                                i = R.id.title_text;
                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (textView8 != null) {
                                                                                                    i = R.id.developer_text;
                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (textView9 != null) {
                                                                                                        i = R.id.download_count_text;
                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (textView10 != null) {
                                                                                                            i = R.id.price_text;
                                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (textView11 != null) {
                                                                                                                i = R.id.reply_date_text;
                                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (textView12 != null) {
                                                                                                                    i = R.id.permissions_text;
                                                                                                                    TextView textView13 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (textView13 != null) {
                                                                                                                        i = R.id.requirements_text;
                                                                                                                        TextView textView14 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                        // Each lookup walks the tree from view again, so the
                                                                                                                        // cost grows with the number of ids times the size
                                                                                                                        // of the layout; this happens once per bind, not on
                                                                                                                        // later field reads.
                                                                                                                        if (textView14 != null) {
                                                                                                                            i = R.id.review_date_text;
                                                                                                                            TextView textView15 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (textView15 != null) {
                                                                                                                                i = R.id.review_body_text;
                                                                                                                                TextView textView16 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                if (textView16 != null) {
                                                                                                                                    i = R.id.reviewer_text;
                                                                                                                                    TextView textView17 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                    if (textView17 != null) {
                                                                                                                                        i = R.id.size_text;
                                                                                                                                        TextView textView18 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                        if (textView18 != null) {
                                                                                                                                            i = R.id.review_count_text;
                                                                                                                                            TextView textView19 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                            if (textView19 != null) {
                                                                                                                                                i = R.id.reply_text;
                                                                                                                                                TextView textView20 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                // Deep nesting means a null at any step skips all
                                                                                                                                                // later lookups, so views after the first missing
                                                                                                                                                // one are never searched for.
                                                                                                                                                if (textView20 != null) {
                                                                                                                                                    i = R.id.version_text;
                                                                                                                                                    TextView textView21 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                    if (textView21 != null) {
                                                                                                                                                        i = R.id.tag_text;
                                                                                                                                                        TextView textView22 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                        if (textView22 != null) {
                                                                                                                                                            i = R.id.footer_text;
                                                                                                                                                            TextView textView23 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                            if (textView23 != null) {
                                                                                                                                                                i = R.id.action_text;
                                                                                                                                                                TextView textView24 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                if (textView24 != null) {
                                                                                                                                                                    // Arguments mirror the constructor parameters:
                                                                                                                                                                    // linearLayout9 (footer_layout) goes into
                                                                                                                                                                    // reviewLayout, and textView7, which may be null,
                                                                                                                                                                    // goes into updateTimeText. The FrameLayout cast on
                                                                                                                                                                    // view comes only after every child was found, so a
                                                                                                                                                                    // layout whose root is another type fails with
                                                                                                                                                                    // ClassCastException at this point.
                                                                                                                                                                    return new ActivityAppDetailBinding((FrameLayout) view, imageView, materialButton, textView, imageView2, scrollView, imageView3, imageView4, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, progressBar, linearLayout8, linearLayout9, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24);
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
        // Reached only when a required lookup returned null. getResourceName turns the int in i
        // into the full resource name, made of package, type and entry, so a missing price_text
        // yields "Missing required view with ID: " followed by that full name. If the id is
        // unknown to the view's resources, getResourceName throws Resources.NotFoundException
        // instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
