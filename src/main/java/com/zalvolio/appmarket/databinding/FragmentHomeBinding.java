/*
 * Turns fragment_home into typed references. bind looks up twenty-five children by ID, using
 * ViewPager2, SwipeRefreshLayout, RecyclerView and NestedScrollView alongside plain layouts and
 * text views. Midway through, it also casts the root to FrameLayout once and stores that same
 * object in both rootView and frameLayout. inflate builds the layout, may add it to a parent, and
 * then calls bind. The first ID not found ends binding with a NullPointerException naming it, and
 * the lookup order decides which ID gets reported.
 */
package com.zalvolio.appmarket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvolio.appmarket.R;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor, so re-inflating the layout needs a new
 * binding.
 */
public final class FragmentHomeBinding {
  public final FrameLayout rootView;

  public final ViewPager2 bannerPager;

  /**
   * SwipeRefreshLayout found under R.id.swipe_refresh.
   */
  public final SwipeRefreshLayout contentLayout;

  /**
   * Holds the same FrameLayout object as rootView, not a child view.
   */
  public final FrameLayout frameLayout;

  public final FrameLayout headerContainer;

  /**
   * RecyclerView found under R.id.recycler_view.
   */
  public final RecyclerView progressBar;

  /**
   * NestedScrollView found under R.id.home_scroll.
   */
  public final NestedScrollView recyclerView;

  /**
   * LinearLayout found under R.id.scroll_layout.
   */
  public final LinearLayout scrollView;

  public final LinearLayout sectionFiveLayout;

  public final LinearLayout sectionFourLayout;

  public final LinearLayout sectionOneLayout;

  public final LinearLayout sectionThreeLayout;

  public final LinearLayout sectionTwoLayout;

  public final TextView subtitleText;

  public final LinearLayout tabFiveLayout;

  public final LinearLayout tabFourLayout;

  public final LinearLayout tabOneLayout;

  /**
   * Filled from R.id.header_layout.
   */
  public final LinearLayout tabSevenLayout;

  /**
   * Filled from R.id.title_view, which this layout must declare as a LinearLayout.
   */
  public final LinearLayout tabSixLayout;

  public final LinearLayout tabThreeLayout;

  public final LinearLayout tabTwoLayout;

  public final TextView textA;

  public final TextView textB;

  public final TextView textC;

  public final TextView titleText;

  public final LinearLayout toolbarLayout;

  /**
   * ProgressBar found under R.id.loading_bar.
   */
  public final ProgressBar loadingBar;

  /**
   * Takes twenty-seven views by position, in the order bind passes them. rootView comes first and
   * frameLayout fourteenth, and both receive the same root object. The parameter order differs
   * from the field order, so edits here must be mirrored in bind's call.
   */
  public FragmentHomeBinding(FrameLayout rootView, FrameLayout headerContainer,
      ViewPager2 bannerPager, TextView subtitleText, TextView titleText,
      LinearLayout toolbarLayout, LinearLayout scrollView, LinearLayout tabTwoLayout,
      LinearLayout tabThreeLayout, LinearLayout tabFourLayout, LinearLayout tabFiveLayout,
      LinearLayout tabSixLayout, LinearLayout tabSevenLayout, FrameLayout frameLayout,
      LinearLayout tabOneLayout, LinearLayout sectionTwoLayout, LinearLayout sectionThreeLayout,
      LinearLayout sectionFourLayout, LinearLayout sectionFiveLayout,
      NestedScrollView recyclerView, LinearLayout sectionOneLayout, ProgressBar loadingBar,
      RecyclerView progressBar, SwipeRefreshLayout contentLayout, TextView textA, TextView textB,
      TextView textC) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.headerContainer = headerContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.sectionFiveLayout = sectionFiveLayout;
    this.sectionFourLayout = sectionFourLayout;
    this.sectionOneLayout = sectionOneLayout;
    this.sectionThreeLayout = sectionThreeLayout;
    this.sectionTwoLayout = sectionTwoLayout;
    this.subtitleText = subtitleText;
    this.tabFiveLayout = tabFiveLayout;
    this.tabFourLayout = tabFourLayout;
    this.tabOneLayout = tabOneLayout;
    this.tabSevenLayout = tabSevenLayout;
    this.tabSixLayout = tabSixLayout;
    this.tabThreeLayout = tabThreeLayout;
    this.tabTwoLayout = tabTwoLayout;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.loadingBar = loadingBar;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to build LayoutParams; the explicit addView below does the attaching, so
    // bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    // Looks up every required child in order; the first one missing is reported by its resource name.
    int id;
    // Every break jumps past the return, leaving id at the ID that just failed for the message
    // after the block.
    missingId: {
      id = R.id.header_container;
      FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      // The cast happens before the null check, so a view of another type under banner_pager
      // throws ClassCastException instead.
      ViewPager2 bannerPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      LinearLayout scrollView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_two;
      LinearLayout tabTwoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabTwoLayout == null) {
        break missingId;
      }

      id = R.id.tab_three;
      LinearLayout tabThreeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabThreeLayout == null) {
        break missingId;
      }

      id = R.id.tab_four;
      LinearLayout tabFourLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabFourLayout == null) {
        break missingId;
      }

      id = R.id.tab_five;
      LinearLayout tabFiveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabFiveLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      // title_view is cast to LinearLayout in this layout, so a TextView under this ID fails here.
      LinearLayout tabSixLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabSixLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout tabSevenLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabSevenLayout == null) {
        break missingId;
      }

      // This root cast runs after the first twelve lookups and before tab_one. A root that is not
      // a FrameLayout throws ClassCastException here, even if tab_one or a later ID is also
      // missing.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // tab_one is checked after tabs two to five and the root cast. This order only decides which
      // missing ID is reported first.
      id = R.id.tab_one;
      LinearLayout tabOneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabOneLayout == null) {
        break missingId;
      }

      id = R.id.section_two_layout;
      LinearLayout sectionTwoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoLayout == null) {
        break missingId;
      }

      id = R.id.section_three_layout;
      LinearLayout sectionThreeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeLayout == null) {
        break missingId;
      }

      id = R.id.section_four_layout;
      LinearLayout sectionFourLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFourLayout == null) {
        break missingId;
      }

      id = R.id.section_five_layout;
      LinearLayout sectionFiveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionFiveLayout == null) {
        break missingId;
      }

      id = R.id.home_scroll;
      NestedScrollView recyclerView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_one_layout;
      LinearLayout sectionOneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionOneLayout == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView progressBar = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout contentLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView textA = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView textB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView textC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      // frameLayout is passed both as the root and in its own slot, so both fields reference one
      // object.
      return new FragmentHomeBinding(frameLayout, headerContainer, bannerPager, subtitleText,
          titleText, toolbarLayout, scrollView, tabTwoLayout, tabThreeLayout, tabFourLayout,
          tabFiveLayout, tabSixLayout, tabSevenLayout, frameLayout, tabOneLayout,
          sectionTwoLayout, sectionThreeLayout, sectionFourLayout, sectionFiveLayout,
          recyclerView, sectionOneLayout, loadingBar, progressBar, contentLayout, textA, textB,
          textC);
    }
    // For example, if swipe_refresh is the only absent ID, the twenty-two earlier lookups succeed,
    // id stays R.id.swipe_refresh, and the three label lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
