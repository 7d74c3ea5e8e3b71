/*
 * Lists address choices for a picker. Row 0 shows "不显示地址"; rows 1 and 2 build a city and a city
 * plus district entry from the first item; rows 3 and later show list items shifted by three.
 * select holds the chosen row's main title. The check marker appears on the row whose title
 * matches, or on the no-address row when select is empty.
 */
package cn.sylalia.wifizone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sylalia.wifizone.R;
import cn.sylalia.wifizone.data.entity.AddressModel;

import java.util.List;

public class AddressAdapter extends ArrayAdapter<AddressModel> {

    private List<AddressModel> mList;
    private Context context;
    /**
     * Main title of the chosen row; null or empty means the no-address row is chosen.
     */
    private String select;

    public AddressAdapter(Context context, List<AddressModel> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.mList = list;
        this.context = context;

    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        // A null or empty list yields one row, the no-address choice at position 0.
        if (mList == null || mList.size() == 0) {
            return 1;
        }
        // Example: 5 items give 8 rows: 0 no-address, 1 city, 2 city plus district, 3 to 7 for
        // items 0 to 4.
        return mList.size() + 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_frg_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Position 0 leaves both strings null, so it falls into the no-address branch below.
        String mainTitle = null, addrDesc = null;
        if (position == 1) {
            AddressModel data = getItem(0);
            mainTitle = data.getCityName();
            addrDesc = String.format("%s%s", data.getProvinceName(), data.getCityName());
        } else if (position == 2) {
            AddressModel data = getItem(0);
            mainTitle = String.format("%s%s", data.getCityName(), data.getAdName());
            addrDesc = String.format("%s%s%s", data.getProvinceName(), data.getCityName(), data.getAdName());
        } else if (position > 2) {
            // Subtracts the three leading rows to get the list index.
            AddressModel data = getItem(position - 3);
            mainTitle = String.format("%s·%s", data.getCityName(), data.getTitle());
            addrDesc = String.format("%s%s%s%s", data.getProvinceName(), data.getCityName(), data.getAdName(), data.getSnippet());
        }

        // Also taken at row 1 when the first item's city name is empty, so that row shows as
        // no-address too.
        if (TextUtils.isEmpty(mainTitle)) {
            holder.tvMainTitle.setText("不显示地址");
            holder.tvAddrDesc.setText("");
            holder.tvAddrDesc.setVisibility(View.GONE);
            if (TextUtils.isEmpty(select)) {
                holder.vSelect.setVisibility(View.VISIBLE);
            } else {
                holder.vSelect.setVisibility(View.GONE);
            }
        } else {
            holder.tvMainTitle.setText(mainTitle);
            holder.tvAddrDesc.setText(addrDesc);
            holder.tvAddrDesc.setVisibility(View.VISIBLE);
            // Matching is by main title text, so any rows with equal titles all show the marker.
            if (TextUtils.isEmpty(select) || !select.equals(mainTitle)) {
                holder.vSelect.setVisibility(View.GONE);
            } else {
                holder.vSelect.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    /**
     * Stored as the row view's tag and reused when the row is recycled.
     */
    static class ViewHolder {
        @Bind(R.id.item_frg_address_main_title)
        TextView tvMainTitle;
        @Bind(R.id.item_frg_address_desc)
        TextView tvAddrDesc;
        @Bind(R.id.item_frg_address_select)
        View vSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
