/*
 * Copies the views of the resume screen's layout into the matching fields of a
 * ResumeContentAvtivity (or subclass) and clears them again. ButterKnife.bind(this) in the
 * activity calls bind once, after setContentView, with the activity as both target and source.
 * Each field is filled in two steps: a required lookup by id, then a cast to the field's declared
 * type. unbind nulls exactly the set of fields that bind assigns, so a view added to one method
 * has to be added to the other.
 */
package com.selnozo.cxp.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnozo.cxp.R;

/**
 * The type bound T lets one binder serve ResumeContentAvtivity and any subclass. The target's
 * fields are package-private, and this class sits in the same package, so it can assign them
 * directly.
 */
public class ResumeContentAvtivity$$ViewBinder<T extends ResumeContentAvtivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. It holds the found view only until the next line
        // casts and stores it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the inflated
        // layout. The quoted description is what the Finder puts in that error, so a missing view
        // is reported by field name.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        // castView infers its return type from the field being assigned. A mismatch between the
        // layout's view class and the field type therefore fails here, again naming the field.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
        target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
        view = finder.findRequiredView(source, R.id.content_gongzuoyear, "field 'contentGongzuoyear'");
        target.contentGongzuoyear = finder.castView(view, R.id.content_gongzuoyear, "field 'contentGongzuoyear'");
        view = finder.findRequiredView(source, R.id.content_quanzhi, "field 'contentQuanzhi'");
        target.contentQuanzhi = finder.castView(view, R.id.content_quanzhi, "field 'contentQuanzhi'");
        view = finder.findRequiredView(source, R.id.content_email, "field 'contentEmail'");
        target.contentEmail = finder.castView(view, R.id.content_email, "field 'contentEmail'");
        view = finder.findRequiredView(source, R.id.content_phone, "field 'contentPhone'");
        target.contentPhone = finder.castView(view, R.id.content_phone, "field 'contentPhone'");
        view = finder.findRequiredView(source, R.id.content_idcard, "field 'contentIdcard'");
        target.contentIdcard = finder.castView(view, R.id.content_idcard, "field 'contentIdcard'");
        view = finder.findRequiredView(source, R.id.content_born, "field 'contentBorn'");
        target.contentBorn = finder.castView(view, R.id.content_born, "field 'contentBorn'");
        // This lookup is cast to a CircleImageView, not a TextView. The layout element with this
        // id must be that class or a subclass for the cast to succeed.
        view = finder.findRequiredView(source, R.id.content_head, "field 'contentHead'");
        target.contentHead = finder.castView(view, R.id.content_head, "field 'contentHead'");
        view = finder.findRequiredView(source, R.id.content_position, "field 'contentPosition'");
        target.contentPosition = finder.castView(view, R.id.content_position, "field 'contentPosition'");
        view = finder.findRequiredView(source, R.id.content_name, "field 'contentName'");
        target.contentName = finder.castView(view, R.id.content_name, "field 'contentName'");
        view = finder.findRequiredView(source, R.id.content_adress, "field 'contentAdress'");
        target.contentAdress = finder.castView(view, R.id.content_adress, "field 'contentAdress'");
        view = finder.findRequiredView(source, R.id.content_commentself, "field 'contentCommentself'");
        target.contentCommentself = finder.castView(view, R.id.content_commentself, "field 'contentCommentself'");
        view = finder.findRequiredView(source, R.id.content_forposition, "field 'contentForposition'");
        target.contentForposition = finder.castView(view, R.id.content_forposition, "field 'contentForposition'");
        view = finder.findRequiredView(source, R.id.content_forhangye, "field 'contentForhangye'");
        target.contentForhangye = finder.castView(view, R.id.content_forhangye, "field 'contentForhangye'");
        view = finder.findRequiredView(source, R.id.content_forjobaddress, "field 'contentForjobaddress'");
        target.contentForjobaddress = finder.castView(view, R.id.content_forjobaddress, "field 'contentForjobaddress'");
        view = finder.findRequiredView(source, R.id.content_formeney, "field 'contentFormeney'");
        target.contentFormeney = finder.castView(view, R.id.content_formeney, "field 'contentFormeney'");
        view = finder.findRequiredView(source, R.id.content_forstate, "field 'contentForstate'");
        target.contentForstate = finder.castView(view, R.id.content_forstate, "field 'contentForstate'");
        // From here on, the content_* ids bound as LinearLayout are containers. The activity
        // appends inflated row views to them at runtime rather than setting their text.
        view = finder.findRequiredView(source, R.id.content_worklv, "field 'contentWorklv'");
        target.contentWorklv = finder.castView(view, R.id.content_worklv, "field 'contentWorklv'");
        view = finder.findRequiredView(source, R.id.content_forstudy, "field 'contentForstudy'");
        target.contentForstudy = finder.castView(view, R.id.content_forstudy, "field 'contentForstudy'");
        view = finder.findRequiredView(source, R.id.content_forpeixun, "field 'contentForpeixun'");
        target.contentForpeixun = finder.castView(view, R.id.content_forpeixun, "field 'contentForpeixun'");
        view = finder.findRequiredView(source, R.id.content_foryuyan, "field 'contentForyuyan'");
        target.contentForyuyan = finder.castView(view, R.id.content_foryuyan, "field 'contentForyuyan'");
        view = finder.findRequiredView(source, R.id.content_forother, "field 'contentForother'");
        target.contentForother = finder.castView(view, R.id.content_forother, "field 'contentForother'");
        // The content_add* containers receive one inflated row per list entry from the activity's
        // section helpers. A bind that ran a second time would replace the references but would
        // not clear rows already added to the old views.
        view = finder.findRequiredView(source, R.id.content_addjingyan, "field 'contentAddjingyan'");
        target.contentAddjingyan = finder.castView(view, R.id.content_addjingyan, "field 'contentAddjingyan'");
        view = finder.findRequiredView(source, R.id.content_addzhengshu, "field 'contentAddzhengshu'");
        target.contentAddzhengshu = finder.castView(view, R.id.content_addzhengshu, "field 'contentAddzhengshu'");
        view = finder.findRequiredView(source, R.id.content_addjineng, "field 'contentAddjineng'");
        target.contentAddjineng = finder.castView(view, R.id.content_addjineng, "field 'contentAddjineng'");
        view = finder.findRequiredView(source, R.id.content_addatschool, "field 'contentAddatschool'");
        target.contentAddatschool = finder.castView(view, R.id.content_addatschool, "field 'contentAddatschool'");
        view = finder.findRequiredView(source, R.id.content_addatschoolshijian, "field 'contentAddatschoolshijian'");
        target.contentAddatschoolshijian = finder.castView(view, R.id.content_addatschoolshijian, "field 'contentAddatschoolshijian'");
        // The View_* ids are whole-section wrappers. The activity sets them to GONE when the
        // matching data is empty, so each must enclose both the section header and its row
        // container.
        view = finder.findRequiredView(source, R.id.View_zwpj, "field 'Viewzwpj'");
        target.Viewzwpj = finder.castView(view, R.id.View_zwpj, "field 'Viewzwpj'");
        view = finder.findRequiredView(source, R.id.View_gzjy, "field 'ViewGzjy'");
        target.ViewGzjy = finder.castView(view, R.id.View_gzjy, "field 'ViewGzjy'");
        view = finder.findRequiredView(source, R.id.View_jyjl, "field 'ViewJyjl'");
        target.ViewJyjl = finder.castView(view, R.id.View_jyjl, "field 'ViewJyjl'");
        view = finder.findRequiredView(source, R.id.View_pxjl, "field 'ViewPxjl'");
        target.ViewPxjl = finder.castView(view, R.id.View_pxjl, "field 'ViewPxjl'");
        view = finder.findRequiredView(source, R.id.View_yynl, "field 'ViewYynl'");
        target.ViewYynl = finder.castView(view, R.id.View_yynl, "field 'ViewYynl'");
        view = finder.findRequiredView(source, R.id.View_qtxx, "field 'ViewQtxx'");
        target.ViewQtxx = finder.castView(view, R.id.View_qtxx, "field 'ViewQtxx'");
        view = finder.findRequiredView(source, R.id.View_xmjy, "field 'ViewXmjy'");
        target.ViewXmjy = finder.castView(view, R.id.View_xmjy, "field 'ViewXmjy'");
        view = finder.findRequiredView(source, R.id.View_zs, "field 'ViewZs'");
        target.ViewZs = finder.castView(view, R.id.View_zs, "field 'ViewZs'");
        view = finder.findRequiredView(source, R.id.View_zyjn, "field 'ViewZyjn'");
        target.ViewZyjn = finder.castView(view, R.id.View_zyjn, "field 'ViewZyjn'");
        view = finder.findRequiredView(source, R.id.View_zxqk, "field 'ViewZxqk'");
        target.ViewZxqk = finder.castView(view, R.id.View_zxqk, "field 'ViewZxqk'");
        view = finder.findRequiredView(source, R.id.View_zxsj, "field 'ViewZxsj'");
        // This is the last binding. The order of these pairs has no effect, because each lookup is
        // independent and every one must succeed for bind to complete.
        target.ViewZxsj = finder.castView(view, R.id.View_zxsj, "field 'ViewZxsj'");
    }

    /**
     * unbind releases the references so the view tree is not held through the activity's fields.
     * After it runs, any code that touches these fields gets null.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind assigns them, which makes it easy to check
        // that both lists match one to one.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivScan = null;
        target.contentGongzuoyear = null;
        target.contentQuanzhi = null;
        target.contentEmail = null;
        target.contentPhone = null;
        target.contentIdcard = null;
        target.contentBorn = null;
        target.contentHead = null;
        target.contentPosition = null;
        target.contentName = null;
        target.contentAdress = null;
        target.contentCommentself = null;
        target.contentForposition = null;
        target.contentForhangye = null;
        target.contentForjobaddress = null;
        target.contentFormeney = null;
        target.contentForstate = null;
        target.contentWorklv = null;
        target.contentForstudy = null;
        target.contentForpeixun = null;
        target.contentForyuyan = null;
        target.contentForother = null;
        target.contentAddjingyan = null;
        target.contentAddzhengshu = null;
        target.contentAddjineng = null;
        target.contentAddatschool = null;
        target.contentAddatschoolshijian = null;
        // The section wrappers are cleared like the plain views. Visibility changes made to them
        // stay on the views themselves, not in these fields.
        target.Viewzwpj = null;
        target.ViewGzjy = null;
        target.ViewJyjl = null;
        target.ViewPxjl = null;
        target.ViewYynl = null;
        target.ViewQtxx = null;
        target.ViewXmjy = null;
        target.ViewZs = null;
        target.ViewZyjn = null;
        target.ViewZxqk = null;
        // The last field cleared matches the last field bound, which completes the set.
        target.ViewZxsj = null;
    }
}
