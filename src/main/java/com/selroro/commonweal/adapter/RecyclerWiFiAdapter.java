/*
 * Lists Wi-Fi access points by name, decoding each access point's SSID bytes as UTF-8 into the
 * row's text view.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.velrevia.content.VelreViaDefines;
import com.selroro.commonweal.R;
import com.selroro.framework.adapter.BaseRecyclerAdapter;
import com.selroro.framework.adapter.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class RecyclerWiFiAdapter extends BaseRecyclerAdapter<VelreViaDefines.SWifiAp> {
    public RecyclerWiFiAdapter(Context mContext, @Nullable List<VelreViaDefines.SWifiAp> data, @LayoutRes int layoutResId) {
        super(mContext, data, layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, VelreViaDefines.SWifiAp item, int position, List<Object> payloads) {
        TextView textView = helper.getView(R.id.item_wifi_name_tv);
        try {
            // Java platforms must support UTF-8, so the catch branch is not reached in practice.
            // If it were, the text would be left unchanged. Malformed byte sequences are replaced
            // with the replacement character rather than throwing.
            textView.setText(new String(item.strSSID, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
