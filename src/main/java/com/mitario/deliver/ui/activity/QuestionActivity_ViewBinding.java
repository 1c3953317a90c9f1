package com.mitario.deliver.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitario.deliver.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View desc1LayoutView;

  private View desc2LayoutView;

  private View desc3LayoutView;

  private View desc4LayoutView;

  private View desc5LayoutView;

  private View desc6LayoutView;

  private View backBtView;

  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.desc1_layout, "field 'desc1_layout' and method 'chooseDesc1'");
    target.desc1_layout = Utils.castView(view, R.id.desc1_layout, "field 'desc1_layout'", LinearLayout.class);
    desc1LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDesc1();
      }
    });
    view = Utils.findRequiredView(source, R.id.desc2_layout, "field 'desc2_layout' and method 'chooseDesc2'");
    target.desc2_layout = Utils.castView(view, R.id.desc2_layout, "field 'desc2_layout'", LinearLayout.class);
    desc2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDesc2();
      }
    });
    view = Utils.findRequiredView(source, R.id.desc3_layout, "field 'desc3_layout' and method 'chooseDesc3'");
    target.desc3_layout = Utils.castView(view, R.id.desc3_layout, "field 'desc3_layout'", LinearLayout.class);
    desc3LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDesc3();
      }
    });
    view = Utils.findRequiredView(source, R.id.desc4_layout, "field 'desc4_layout' and method 'chooseDesc4'");
    target.desc4_layout = Utils.castView(view, R.id.desc4_layout, "field 'desc4_layout'", LinearLayout.class);
    desc4LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDesc4();
      }
    });
    view = Utils.findRequiredView(source, R.id.desc5_layout, "field 'desc5_layout' and method 'chooseDesc5'");
    target.desc5_layout = Utils.castView(view, R.id.desc5_layout, "field 'desc5_layout'", LinearLayout.class);
    desc5LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDesc5();
      }
    });
    view = Utils.findRequiredView(source, R.id.desc6_layout, "field 'desc6_layout' and method 'otherQuestion'");
    target.desc6_layout = Utils.castView(view, R.id.desc6_layout, "field 'desc6_layout'", LinearLayout.class);
    desc6LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherQuestion();
      }
    });
    target.desc1_tv = Utils.findRequiredViewAsType(source, R.id.desc1_tv, "field 'desc1_tv'", TextView.class);
    target.desc2_tv = Utils.findRequiredViewAsType(source, R.id.desc2_tv, "field 'desc2_tv'", TextView.class);
    target.desc3_tv = Utils.findRequiredViewAsType(source, R.id.desc3_tv, "field 'desc3_tv'", TextView.class);
    target.desc4_tv = Utils.findRequiredViewAsType(source, R.id.desc4_tv, "field 'desc4_tv'", TextView.class);
    target.desc5_tv = Utils.findRequiredViewAsType(source, R.id.desc5_tv, "field 'desc5_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_bt, "field 'back_bt' and method 'backBtnAction'");
    target.back_bt = Utils.castView(view, R.id.back_bt, "field 'back_bt'", ImageButton.class);
    backBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc1_layout = null;
    target.desc2_layout = null;
    target.desc3_layout = null;
    target.desc4_layout = null;
    target.desc5_layout = null;
    target.desc6_layout = null;
    target.desc1_tv = null;
    target.desc2_tv = null;
    target.desc3_tv = null;
    target.desc4_tv = null;
    target.desc5_tv = null;
    target.back_bt = null;

    desc1LayoutView.setOnClickListener(null);
    desc1LayoutView = null;
    desc2LayoutView.setOnClickListener(null);
    desc2LayoutView = null;
    desc3LayoutView.setOnClickListener(null);
    desc3LayoutView = null;
    desc4LayoutView.setOnClickListener(null);
    desc4LayoutView = null;
    desc5LayoutView.setOnClickListener(null);
    desc5LayoutView = null;
    desc6LayoutView.setOnClickListener(null);
    desc6LayoutView = null;
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
