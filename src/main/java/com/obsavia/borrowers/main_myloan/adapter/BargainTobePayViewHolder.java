/*
 * Holds the views of one payment row, including the detail button, so recycled rows skip
 * findViewById.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.widget.Button;
import android.widget.TextView;

class BargainTobePayViewHolder {
        TextView goodsnoView;
        TextView goodsnameView;
        TextView tcapiView;
        TextView ttermView;
        TextView verifycodeView;
        TextView verifycodevalidView;
        Button bargainDetailButton;
    }
