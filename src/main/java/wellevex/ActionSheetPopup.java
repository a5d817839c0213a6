/*
 * Shows a titled single-choice list and hands its clicks to a ChoiceClickListener built around
 * this popup. Calling show() does not display this Dialog's own window. Instead it builds and
 * shows a separate AlertDialog from the title and choices stored by the constructor. The listener
 * and anchor view are package-private fields, so code in the same package can read them from the
 * popup.
 */
package wellevex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class ActionSheetPopup extends Dialog implements Selectable{

	private Context context;
	private String title;
	private String [] choices;
	/**
	 * Package-private so it can be read from the popup. Only setChoiceListener writes it, directly
	 * or through one of the alias setters.
	 */
	ItemClickCallback choiceListener;
	View anchorView;

	public ActionSheetPopup(final Context context, View anchorView , final String title,
			final String [] choices) {
		super(context);
		this.context = context;
		this.title = title;
		this.choices = choices;
		this.anchorView = anchorView;
	}
	
	/**
	 * 显示选项弹框布局
	 */
	public final void showChoiceDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// An initial index of -1 leaves no item checked when the list opens.
		builder.setSingleChoiceItems(choices, -1, new ChoiceClickListener(this));
		builder.create();
        builder.show();
	}
	
	/**
	 * 设置选项点击监听器
	 */
	public void setChoiceListener(ItemClickCallback listener){
		choiceListener = listener;
	}

	// The screens set the listener under these names too.
	public void setItemClickCallback(ItemClickCallback listener){
		setChoiceListener(listener);
	}

	public void setOnSelectListener(ItemClickCallback listener){
		setChoiceListener(listener);
	}

	public void setListener(ItemClickCallback listener){
		setChoiceListener(listener);
	}

	public void setOnItemSelectedListener(ItemClickCallback listener){
		setChoiceListener(listener);
	}

	public void setCallback(ItemClickCallback listener){
		setChoiceListener(listener);
	}

	public void setOnItemClickListener(ItemClickCallback listener){
		setChoiceListener(listener);
	}

	/**
	 * Shows the choice list; the popup itself has no content of its own.
	 */
	@Override
	public void show(){
		showChoiceDialog();
	}
}
