/*
 * Shows a logo drawable chosen by resource id, loading it only when the id changes, and drops the
 * drawable's callback when the logo is replaced or the view is detached.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.gfdhhg.jytddfs.R;

/**
 * 播放器按钮
 * 
 */
public class SceneActivityPlayerButton extends ImageButton {
    /**
     * Starts equal to the default logo id, so setLogo with that id loads nothing until another id
     * has been set.
     */
    private int logoRes = R.drawable.sa_player_btn_logo;
    private Drawable logoDrawable = null;
    public SceneActivityPlayerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SceneActivityPlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneActivityPlayerButton(Context context) {
        super(context);
    }

    private void releaseLogo(){
    	if(logoDrawable!=null){
    		logoDrawable.setCallback(null);
    	}
    	logoDrawable = null;
    }
    
    public void setLogo(int res) {
        if(logoRes != res){
        	logoRes = res;
        	// A release error is ignored so the new logo still loads; a load failure only prints
        	// the stack trace.
        	try {
        		releaseLogo();
        	} catch(Exception e) {
        		
        	}
        	try {
        		logoDrawable = getResources().getDrawable(logoRes);
				setImageDrawable(logoDrawable);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

    }

    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	releaseLogo();
    }
}
