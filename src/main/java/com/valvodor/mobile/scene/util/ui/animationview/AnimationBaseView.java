/*
 * A RelativeLayout that slides an inner panel down out of view and back up, for use as a slide-in
 * menu. Each constructor calls initView, which asks the subclass for a layout id through
 * selectLayout, inflates and adds that layout, finds its R.id.rl container and then calls the
 * subclass's initViews hook. hideMenu and showMenu each run a 300 ms vertical translation on that
 * container and hand the finished AnimationSet to a listener object. The animating flag blocks a
 * second run while one is in progress.
 */
package com.valvodor.mobile.scene.util.ui.animationview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.gfdhhg.jytddfs.R;

public class AnimationBaseView extends RelativeLayout {
	private final String TAG = "AnimationBaseView";
	private View layout;
	/**
	 * 加载本View的layout文件
	 */
	private int layoutId = 0;
	/**
	 * 为true时, showMenu/hideMenu不再启动动画
	 */
	boolean animating = false;
	private int screenHeight;
	/**
	 * The container that actually moves, so every layout chosen by a subclass needs a
	 * RelativeLayout with the id rl.
	 */
	RelativeLayout rl;
	long toggleInterval = 2000;
	/**
	 * Starts one full toggleInterval (2000 ms) before construction time, so the elapsed time
	 * already equals the interval when the view is created.
	 */
	long lastToggleTime = System.currentTimeMillis() - toggleInterval;

	public AnimationBaseView(Context context) {
		super(context);
		initView();
	}

	public AnimationBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AnimationBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * 初始化该view
	 */
	private void initView() {
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 选择contentView的布局放在父布局中
		selectLayout();
		// Attach is false so that only the explicit addView below adds the child; layoutId must
		// already be set by selectLayout, since it starts at 0.
		layout = inflater.inflate(layoutId, this, false);
		// A click anywhere on the inflated layout goes to ToggleClickListener, which receives this
		// view.
		layout.setOnClickListener(new ToggleClickListener(this));
		addView(layout);
		rl = ((RelativeLayout) layout.findViewById(R.id.rl));
		// Runs inside the constructor, so in a subclass it runs before that subclass's own field
		// initializers have assigned their values.
		initViews();
	}

	/**
	 * 设置其visible
	 * @param visible
	 */
	void setVisibility(boolean visible) {
		// False maps to INVISIBLE rather than GONE, so the view keeps its space in the parent
		// layout.
		if(visible){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 在这里选择Layout
	 */
	public void selectLayout() {
	}

	/**
	 * 在这里findviewbyId其中的控件, 设置点击等事件
	 */
	public void initViews() {
	}
	
	/**
	 * 隐藏menu
	 */
	public void hideMenu() {
		// A call made while a slide is running is dropped rather than queued.
		if(animating == true){
			return;
		}
		// Set here but never cleared anywhere in this class.
		animating = true;
		Log.d(TAG, "closeMenu");

		Log.d("TMP", " " + screenHeight + " " + rl.getHeight() + " " + rl.getMeasuredWidth());
		// The slide distance is rl's current height, so a 400 px panel moves 400 px down from its
		// own top; before the first layout pass the height is 0 and nothing moves.
		float to = rl.getHeight();
		Animation tran = new TranslateAnimation(0, 0, 0, to);
		// Fill-after keeps the panel at its end offset; without it the panel would jump back once
		// the animation ends.
		tran.setFillAfter(true);
		tran.setDuration(animDuration);
		AnimationSet aset = new AnimationSet(true);
		aset.addAnimation(tran);
		aset.setFillAfter(true);
		aset.setDuration(animDuration);

		rl.startAnimation(aset);
		// 监听动画状态
		aset.setAnimationListener(new HideAnimationListener(this));
	}

	// 显示menu
	public void showMenu() {
		if(animating == true){
			return;
		}
		Log.d(TAG, "showMenu");
		animating = true;
		Log.d("TMP", screenHeight + " " + rl.getHeight() + " " + rl.getMeasuredWidth());
		// This is the mirror of hideMenu: the panel starts one panel height below and ends at
		// offset 0.
		float from = rl.getHeight();
		Animation tran = new TranslateAnimation(0, 0, from, 0);
		tran.setFillAfter(true);
		tran.setDuration(animDuration);
		AnimationSet aset = new AnimationSet(true);
		aset.addAnimation(tran);
		aset.setFillAfter(true);
		aset.setDuration(animDuration);

		rl.startAnimation(aset);
		// 监听动画状态
		aset.setAnimationListener(new ShowAnimationListener(this));
	}
	
	public View getLayout() {
		return layout;
	}

	
	public RelativeLayout getRl() {
		return rl;
	}
	
	/**
	 * 动画结束时的回调
	 */
	OnAnimFinishListener animFinishListener;
	public void setAnimFinish(OnAnimFinishListener animFinishListener){
		this.animFinishListener = animFinishListener;
	}
	
	/**
	 * Only takes effect when called from selectLayout, before inflation; a later call does not
	 * change the layout already inflated.
	 */
	public void setLayoutID(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * 动画时间
	 */
	private final int animDuration = 300;

}
