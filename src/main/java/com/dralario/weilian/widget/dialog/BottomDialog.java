/*
 * Shows a one- or two-column wheel picker from the bottom of an activity and reports the chosen
 * indexes and their strings to a callback. Each show builds a new picker and stores it in one
 * static field, so dismiss closes only the picker shown most recently.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {

    /**
     * Holds only the latest picker; each show replaces the one before it.
     */
    private static OptionsPickerView pvOptions;
    public static void show(Activity activity, List<String> firstPickerData, List<ArrayList<String>> secondPickerData,int firstSelect,int secondSelect , BottomDialog.BottomDialogInterface BottomDialog ) {
        initBuilder(activity,firstPickerData,secondPickerData,firstSelect,secondSelect,BottomDialog);
    }

    public static void show(Activity activity,List<String> firstPickerData,  List<ArrayList<String>> secondPickerData, BottomDialog.BottomDialogInterface BottomDialog) {
        // Same as the other show, with the first item of both columns selected.
        initBuilder(activity,firstPickerData,secondPickerData,0,0, BottomDialog);
    }


    /**
     * Builds and shows a new picker each time. A null second list gives a single column; otherwise
     * the second list holds the second column's items for each first-column row.
     */
    public static void initBuilder(Activity activity, List<String> firstPickerData,  List<ArrayList<String>> secondPickerData,int firstSelect,int secondSelect, BottomDialog.BottomDialogInterface bottomDialogInterface) {
        //条件选择器
         pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // An empty or null first list gives an empty first value rather than a lookup.
                if (firstPickerData != null) {
                    if(firstPickerData.size() != 0){
                        tx = firstPickerData.get(options1);
                    }
                }
                String op2 = "";
                if (secondPickerData != null) {
                    // Each level is checked so that a missing row or short list gives "" instead
                    // of an exception. With second rows [["a1"], ["b1","b2"]], the choice (1,1)
                    // gives "b2", while (0,1) gives "".
                    if(secondPickerData.size() > options1){
                        if(secondPickerData.get(options1) != null){
                            if(secondPickerData.get(options1).size() > options2){
                                op2 = secondPickerData.get(options1).get(options2);
                            }
                        }
                    }
                }
                // Sends the raw indexes along with the strings, so the callback also gets the
                // positions when a string falls back to "".
                bottomDialogInterface.onSelected(options1, options2,tx,op2);
            }
        })
                .setSubmitText(ResourceUtils.getString(R.string.confirm))//确定按钮文字
                .setCancelText(ResourceUtils.getString(R.string.cancel))//取消按钮文字
                .setSubCalSize(15)//确定和取消文字大小
                .setContentTextSize(20)//滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(firstSelect, secondSelect)//默认选中项
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTitleBgColor(activity.getResources().getColor(R.color.colorPrimaryBg))//标题背景颜色
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(activity.getResources().getColor(R.color.colorPrimaryTextDark))//取消按钮文字颜色
                .setSubmitColor(activity.getResources().getColor(R.color.cyan_ml))//确定按钮文字颜色
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false)
                .build();

        if(secondPickerData == null){
            pvOptions.setPicker(firstPickerData);//添加数据
        } else {
            pvOptions.setPicker(firstPickerData, secondPickerData);//添加数据
        }

        pvOptions.show();
    }



    public static  void dismiss(){
        // Safe to call before any show, and does nothing if the picker has already been closed.
        if(pvOptions!=  null){
            if(pvOptions.isShowing()){
                pvOptions.dismiss();
            }
        }
    }


    public interface  BottomDialogInterface{
        void onSelected(int firstS,int secondS,String firstVal,String secondVal);
    }


}
