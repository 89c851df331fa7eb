package com.zenrira.basemodule.view.widget;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.basemodule.R;
import com.zenrira.moduledefination.IMessageModule;
import com.zenrira.modulerouter.Router;

/**
 * 默认导航栏: 左侧两个图片按钮, 居中标题, 右侧文字菜单和两个图片按钮。
 * 图片按钮的资源 id 记录在 tag R.id.bm_tag_iv_resource 中, 0 表示不显示。
 */
public class DefaultNavBar extends FrameLayout {

    private final ImageView ivLeftOne;
    private final ImageView ivLeftTwo;
    private final TextView tvTitle;
    private final TextView tvRightMenu;
    private final ImageView ivRightOne;
    private final ImageView ivRightTwo;
    private BadgeView badgeView;

    public DefaultNavBar(Context context) {
        this(context, null);
    }

    public DefaultNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bm_widget_default_nav_bar, this);
        ivLeftOne = findViewById(R.id.ivLeftOne);
        ivLeftTwo = findViewById(R.id.ivLeftTwo);
        tvTitle = findViewById(R.id.tvTitle);
        tvRightMenu = findViewById(R.id.tvRightMenu);
        ivRightOne = findViewById(R.id.ivRightOne);
        ivRightTwo = findViewById(R.id.ivRightTwo);
    }

    public CharSequence getTitle() {
        return tvTitle.getText();
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public ImageView getIvRightOne() {
        return ivRightOne;
    }

    public ImageView getIvRightTwo() {
        return ivRightTwo;
    }

    public DefaultNavBar setLeftImageOne(@DrawableRes int resId, @Nullable View.OnClickListener listener) {
        setImage(ivLeftOne, resId, listener);
        return this;
    }

    public DefaultNavBar setLeftImageTwo(@DrawableRes int resId, @Nullable View.OnClickListener listener) {
        setImage(ivLeftTwo, resId, listener);
        return this;
    }

    public DefaultNavBar setRightImageOne(@DrawableRes int resId, @Nullable View.OnClickListener listener) {
        setImage(ivRightOne, resId, listener);
        return this;
    }

    public DefaultNavBar setRightImageTwo(@DrawableRes int resId, @Nullable View.OnClickListener listener) {
        setImage(ivRightTwo, resId, listener);
        return this;
    }

    /**
     * 右侧文字菜单, 空文字时隐藏
     */
    public DefaultNavBar setRightTextMenu(@Nullable CharSequence text, @Nullable View.OnClickListener listener) {
        tvRightMenu.setText(text);
        tvRightMenu.setOnClickListener(listener);
        tvRightMenu.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    /**
     * 右侧文字菜单, 并设置文字颜色
     */
    public DefaultNavBar setRightTextMenu(@Nullable CharSequence text, @Nullable View.OnClickListener listener, int textColor) {
        tvRightMenu.setTextColor(textColor);
        return setRightTextMenu(text, listener);
    }

    /**
     * 右侧第一个图片按钮, 并在其上显示未读消息角标; 消息模块通知未读变化时刷新角标
     */
    public DefaultNavBar showBadgeByRightImageOne(@DrawableRes int resId, LifecycleOwner owner, @Nullable View.OnClickListener listener) {
        setRightImageOne(resId, listener);
        if (badgeView == null) {
            badgeView = new BadgeView(getContext(), null);
            badgeView.setTargetView(ivRightOne);
        }
        final IMessageModule messageModule = Router.INSTANCE.get(IMessageModule.Companion.getNAME());
        if (messageModule != null) {
            messageModule.getLiveDataUnreadMessageChange().observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean changed) {
                    if (Boolean.TRUE.equals(changed)) {
                        badgeView.setCount(messageModule.getSymMsgUnreadNumType(), messageModule.getSymMsgUnreadNum(), true);
                    }
                }
            });
        }
        return this;
    }

    private void setImage(ImageView imageView, @DrawableRes int resId, @Nullable View.OnClickListener listener) {
        imageView.setTag(R.id.bm_tag_iv_resource, resId);
        if (resId == 0) {
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(resId);
            imageView.setOnClickListener(listener);
            imageView.setVisibility(VISIBLE);
        }
    }
}
