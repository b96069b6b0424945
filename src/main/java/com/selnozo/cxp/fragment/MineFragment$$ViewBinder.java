/*
 * Connects the MineFragment view fields to views in an inflated layout and detaches them again.
 * bind looks up each view id through the Finder on the given source, casts it to the type of the
 * matching field, and assigns it to the target. unbind sets each of those fields back to null.
 * bind has to run before anything reads these fields, and after unbind they stay null until the
 * next bind.
 */
package com.selnozo.cxp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selnozo.cxp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound type T may be MineFragment or any subclass of it, and the same fields are written in
 * either case.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * source is whatever the Finder searches, here the root view inflated by the fragment.
   * findRequiredView treats an id that is absent from that view as an error, and the quoted field
   * name is the text its message reports.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is cast and
    // stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    // castView takes its target type from the field being assigned. If the layout holds a view of
    // a different class under this id, the cast fails and is reported with the same field
    // description.
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_position, "field 'userPosition'");
    target.userPosition = finder.castView(view, R.id.user_position, "field 'userPosition'");
    view = finder.findRequiredView(source, R.id.user_subscribeNum, "field 'subscribeNum'");
    target.subscribeNum = finder.castView(view, R.id.user_subscribeNum, "field 'subscribeNum'");
    view = finder.findRequiredView(source, R.id.user_postFavCount, "field 'postFavCount'");
    target.postFavCount = finder.castView(view, R.id.user_postFavCount, "field 'postFavCount'");
    view = finder.findRequiredView(source, R.id.user_state, "field 'user_state'");
    target.user_state = finder.castView(view, R.id.user_state, "field 'user_state'");
    view = finder.findRequiredView(source, R.id.user_company, "field 'userCompany'");
    target.userCompany = finder.castView(view, R.id.user_company, "field 'userCompany'");
    view = finder.findRequiredView(source, R.id.Vline, "field 'Vline'");
    target.Vline = finder.castView(view, R.id.Vline, "field 'Vline'");
    view = finder.findRequiredView(source, R.id.matchmaker, "field 'matchmaker'");
    target.matchmaker = finder.castView(view, R.id.matchmaker, "field 'matchmaker'");
    view = finder.findRequiredView(source, R.id.i_am_hr, "field 'iAmHr'");
    target.iAmHr = finder.castView(view, R.id.i_am_hr, "field 'iAmHr'");
    view = finder.findRequiredView(source, R.id.user_oranges_num, "field 'userOrangesNum'");
    target.userOrangesNum = finder.castView(view, R.id.user_oranges_num, "field 'userOrangesNum'");
    view = finder.findRequiredView(source, R.id.mine_resume, "field 'mineResume'");
    target.mineResume = finder.castView(view, R.id.mine_resume, "field 'mineResume'");
    view = finder.findRequiredView(source, R.id.mine_putresume, "field 'minePutresume'");
    target.minePutresume = finder.castView(view, R.id.mine_putresume, "field 'minePutresume'");
    view = finder.findRequiredView(source, R.id.mine_resumeway, "field 'mineResumeway'");
    target.mineResumeway = finder.castView(view, R.id.mine_resumeway, "field 'mineResumeway'");
    view = finder.findRequiredView(source, R.id.user_oranges, "field 'userOranges'");
    target.userOranges = finder.castView(view, R.id.user_oranges, "field 'userOranges'");
    view = finder.findRequiredView(source, R.id.user_wallet, "field 'userwallet'");
    target.userwallet = finder.castView(view, R.id.user_wallet, "field 'userwallet'");
    view = finder.findRequiredView(source, R.id.collect_job, "field 'collectjob'");
    target.collectjob = finder.castView(view, R.id.collect_job, "field 'collectjob'");
    view = finder.findRequiredView(source, R.id.user_comfirm, "field 'usercomfrim'");
    target.usercomfrim = finder.castView(view, R.id.user_comfirm, "field 'usercomfrim'");
    view = finder.findRequiredView(source, R.id.user_integritycode, "field 'integritycode'");
    target.integritycode = finder.castView(view, R.id.user_integritycode, "field 'integritycode'");
    view = finder.findRequiredView(source, R.id.user_walletnum, "field 'walletnum'");
    target.walletnum = finder.castView(view, R.id.user_walletnum, "field 'walletnum'");
  }

  /**
   * Nulls every field that bind assigned, 21 in all, so the fragment holds no references into a
   * view hierarchy that has been torn down.
   */
  @Override public void unbind(T target) {
    target.ivScan = null;
    target.userIcon = null;
    target.userName = null;
    target.userPosition = null;
    target.subscribeNum = null;
    target.postFavCount = null;
    target.user_state = null;
    target.userCompany = null;
    target.Vline = null;
    target.matchmaker = null;
    target.iAmHr = null;
    target.userOrangesNum = null;
    target.mineResume = null;
    target.minePutresume = null;
    target.mineResumeway = null;
    target.userOranges = null;
    target.userwallet = null;
    target.collectjob = null;
    target.usercomfrim = null;
    target.integritycode = null;
    target.walletnum = null;
  }
}
