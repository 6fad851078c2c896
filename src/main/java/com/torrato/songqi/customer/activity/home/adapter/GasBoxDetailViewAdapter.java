/*
 * Fills a detail list for one scanned cylinder record, showing one section of it at a time as rows
 * of a label and a value. setViewMode picks the section by a view id. getItemCount,
 * getItemViewType and onBindViewHolder all switch on that same id, so the row count, the layout of
 * each row and the sub-object of the record that is read stay in step. Each section has its own
 * init method, which maps a row position to a fixed label and one field of the matching
 * sub-object, such as checkInfo or deliverInfo. Until a known mode is set, no rows are shown.
 */
package com.torrato.songqi.customer.activity.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.model.ScanCylinderStruct;

public class GasBoxDetailViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the one record shown. Each section reads only its own sub-object, so the sub-objects
     * of sections that are never selected are not touched.
     */
    private final ScanCylinderStruct itemInfo;
    /**
     * Holds one of five view ids. Its default of 0 matches no case, so the row count is zero until
     * setViewMode is called.
     */
    private int viewMode;
    /**
     * These are the view-type codes returned by getItemViewType. MODE1 selects the first row
     * layout, and any other code selects the second.
     */
    private static int MODE1 = 100;
    private static int MODE2 = 101;
    private static int MODE3 = 102;

    public GasBoxDetailViewAdapter(ScanCylinderStruct itemInfo) {
        this.itemInfo = itemInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only MODE1 gets item_box_detail_info1, while MODE2 rows and any other type get
        // item_box_detail_info2. Both layouts are wrapped in GeneralViewHolder, so both must
        // contain lblTitle and lblValue for the bind code to find them.
        if (viewType == MODE1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_detail_info1, parent, false);
            return new GeneralViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_detail_info2, parent, false);
            return new GeneralViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the layout for each row. The charge section uses the second layout for all four of
        // its rows. Deliver info uses it only at position 5, its last row, and cylinder info only
        // at position 8, also its last row. Check info, cylinder base and any unknown mode use the
        // first layout throughout.
        switch (viewMode) {
            case R.id.viewCheckInfo: {
                return MODE1;
            }
            case R.id.viewChargeInfo: {
                return MODE2;
            }
            case R.id.viewDeliverInfo: {
                // With six deliver rows, positions 0 to 4 return MODE1 and position 5 returns
                // MODE2.
                if (position == 5) return MODE2;
                else return MODE1;
            }
            case R.id.viewOptionCylinderBase: {
                return MODE1;
            }
            case R.id.viewOptionCylinderInfo: {
                if (position == 8) return MODE2;
                else return MODE1;
            }
        }

        return MODE1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == MODE3) {
            final GeneralViewHolder holder = (GeneralViewHolder) viewHolder;

        } else {
            final GeneralViewHolder holder = (GeneralViewHolder) viewHolder;
            // Hands the holder to the init method of the current section. Each method sets both
            // labels for the positions it handles, and getItemCount for the same mode keeps
            // positions inside those cases.
            switch (viewMode) {
                case R.id.viewCheckInfo: {
                    initCheckInfo(holder, position);
                    break;
                }
                case R.id.viewChargeInfo: {
                    initChargeInfo(holder, position);
                    break;
                }
                case R.id.viewDeliverInfo: {
                    initDeliverInfo(holder, position);
                    break;
                }
                case R.id.viewOptionCylinderBase: {
                    initCylinderBase(holder, position);
                    break;
                }
                case R.id.viewOptionCylinderInfo: {
                    initCylinderInfo(holder, position);
                    break;
                }
            }
        }

    }

    /**
     * Builds twelve rows, all from checkInfo. Positions 0 to 11 match the count that getItemCount
     * returns for viewCheckInfo, so adding a row means adding a case here and raising that count.
     */
    private void initCheckInfo(final GeneralViewHolder holder, final int position) {
        switch (position) {
            case 0: { // 检验单位
                holder.lblTitle.setText("检验单位:");
                holder.lblValue.setText(itemInfo.checkInfo.check_station_name);
                break;
            }
            case 1: { // 检验员
                holder.lblTitle.setText("检验员:");
                holder.lblValue.setText(itemInfo.checkInfo.checker_name);
                break;
            }
            case 2: { // 从业资格证
                holder.lblTitle.setText("从业资格证:");
                holder.lblValue.setText(itemInfo.checkInfo.trade_license);
                break;
            }
            case 3: { // 检验结果
                holder.lblTitle.setText("检验结果:");
                holder.lblValue.setText(itemInfo.checkInfo.check_state);
                break;
            }
            case 4: { // 本次检验日期
                holder.lblTitle.setText("本次检验日期:");
                holder.lblValue.setText(itemInfo.checkInfo.inspection_date_thistime);
                break;
            }
            case 5: { // 下次检验日期
                holder.lblTitle.setText("下次检验日期:");
                holder.lblValue.setText(itemInfo.checkInfo.inspection_date_nexttime);
                break;
            }
            case 6: { // 压力
                holder.lblTitle.setText("压力:");
                holder.lblValue.setText(itemInfo.checkInfo.working_pressure);
                break;
            }
            case 7: { // 水压
                holder.lblTitle.setText("水压:");
                holder.lblValue.setText(itemInfo.checkInfo.hydrostatic_test_pressure);
                break;
            }
            case 8: { // 容积
                holder.lblTitle.setText("容积:");
                holder.lblValue.setText(itemInfo.checkInfo.cylinder_volumn);
                break;
            }
            case 9: { // 气密
                holder.lblTitle.setText("气密:");
                holder.lblValue.setText(itemInfo.checkInfo.airtight);
                break;
            }
            case 10: { // 壁厚
                holder.lblTitle.setText("壁厚:");
                holder.lblValue.setText(itemInfo.checkInfo.design_thickness);
                break;
            }
            case 11: { // 重量
                holder.lblTitle.setText("重量:");
                holder.lblValue.setText(itemInfo.checkInfo.cylinder_mass);
                break;
            }
        }
    }

    /**
     * Builds four rows from chargeInfo for viewChargeInfo. All of them are drawn with the second
     * layout, because getItemViewType returns MODE2 for every charge position.
     */
    private void initChargeInfo(final GeneralViewHolder holder, final int position) {
        switch (position) {
            case 0: { // 充装单位
                holder.lblTitle.setText("充装单位:");
                holder.lblValue.setText(itemInfo.chargeInfo.charge_station);
                break;
            }
            case 1: { // 充装员
                holder.lblTitle.setText("充装员:");
                holder.lblValue.setText(itemInfo.chargeInfo.charge_deliver);
                break;
            }
            case 2: { // 从业资格证
                holder.lblTitle.setText("从业资格证:");
                holder.lblValue.setText(itemInfo.chargeInfo.charge_station_trade_number);
                break;
            }
            case 3: { // 末次充装日期
                holder.lblTitle.setText("末次充装日期:");
                holder.lblValue.setText(itemInfo.chargeInfo.charge_time);
                break;
            }
        }
    }

    /**
     * Builds six rows from deliverInfo. Position 5 is the row that getItemViewType gives the
     * second layout, so moving the address to another position also means changing that check.
     */
    private void initDeliverInfo(final GeneralViewHolder holder, final int position) {
        switch (position) {
            case 0: { // 配送门店
                holder.lblTitle.setText("配送门店:");
                holder.lblValue.setText(itemInfo.deliverInfo.deliver_store);
                break;
            }
            case 1: { // 配送日期
                holder.lblTitle.setText("配送日期:");
                holder.lblValue.setText(itemInfo.deliverInfo.deliver_date);
                break;
            }
            case 2: { // 配送员
                holder.lblTitle.setText("配送员:");
                holder.lblValue.setText(itemInfo.deliverInfo.deliver_name);
                break;
            }
            case 3: { // 客户
                holder.lblTitle.setText("客户:");
                holder.lblValue.setText(itemInfo.deliverInfo.customer_phone);
                break;
            }
            case 4: { // 身份证
                holder.lblTitle.setText("身份证:");
                holder.lblValue.setText(itemInfo.deliverInfo.customer_id_number);
                break;
            }
            case 5: { // 配送地址
                holder.lblTitle.setText("配送地址:");
                holder.lblValue.setText(itemInfo.deliverInfo.deliver_address);
                break;
            }
        }
    }

    /**
     * Builds thirteen rows from factoryInfo, positions 0 to 12, for viewOptionCylinderBase. Some
     * field names here, such as working_pressure, cylinder_volumn, design_thickness and
     * cylinder_mass, repeat ones in checkInfo, but in this section they are read from factoryInfo.
     */
    private void initCylinderBase(final GeneralViewHolder holder, final int position) {
        switch (position) {
            case 0: { // 生产厂家
                holder.lblTitle.setText("生产厂家:");
                holder.lblValue.setText(itemInfo.factoryInfo.manufacturer);
                break;
            }
            case 1: { // 出厂代码
                holder.lblTitle.setText("出厂代码:");
                holder.lblValue.setText(itemInfo.factoryInfo.factory_release_code);
                break;
            }
            case 2: { // 出厂日期
                holder.lblTitle.setText("出厂日期:");
                holder.lblValue.setText(itemInfo.factoryInfo.production_date);
                break;
            }
            case 3: { // 设计年限
                holder.lblTitle.setText("设计年限:");
                holder.lblValue.setText(itemInfo.factoryInfo.usage_year);
                break;
            }
            case 4: { // 报废日期
                holder.lblTitle.setText("报废日期:");
                holder.lblValue.setText(itemInfo.factoryInfo.factory_expire_date);
                break;
            }
            case 5: { // 充装许可证
                holder.lblTitle.setText("充装许可证:");
                holder.lblValue.setText(itemInfo.factoryInfo.check_unit_license);
                break;
            }
            case 6: { // 监察机构
                holder.lblTitle.setText("监察机构:");
                holder.lblValue.setText(itemInfo.factoryInfo.zone_inspection_agency);
                break;
            }
            case 7: { // 产品类型
                holder.lblTitle.setText("产品类型:");
                holder.lblValue.setText(itemInfo.factoryInfo.cylinder_type);
                break;
            }
            case 8: { // 公称压力
                holder.lblTitle.setText("公称压力:");
                holder.lblValue.setText(itemInfo.factoryInfo.working_pressure);
                break;
            }
            case 9: { // 容积
                holder.lblTitle.setText("容积:");
                holder.lblValue.setText(itemInfo.factoryInfo.cylinder_volumn);
                break;
            }
            case 10: { // 设计壁厚
                holder.lblTitle.setText("设计壁厚:");
                holder.lblValue.setText(itemInfo.factoryInfo.design_thickness);
                break;
            }
            case 11: { // 气瓶重量
                holder.lblTitle.setText("气瓶重量:");
                holder.lblValue.setText(itemInfo.factoryInfo.cylinder_mass);
                break;
            }
            case 12: { // 充装介质
                holder.lblTitle.setText("充装介质:");
                holder.lblValue.setText(itemInfo.factoryInfo.charge_medium);
                break;
            }
        }
    }

    /**
     * Builds nine rows from baseInfo. Position 8 is the row drawn with the second layout, which
     * ties it to the position check in getItemViewType.
     */
    private void initCylinderInfo(final GeneralViewHolder holder, final int position) {
        switch (position) {
            case 0: { // 气瓶规格
                holder.lblTitle.setText("气瓶规格:");
                holder.lblValue.setText(itemInfo.baseInfo.cylinder_type);
                break;
            }
            case 1: { // 追溯编号
                holder.lblTitle.setText("追溯编号:");
                holder.lblValue.setText(itemInfo.baseInfo.cylinder_code);
                break;
            }
            case 2: { // 登记代码
                holder.lblTitle.setText("登记代码:");
                holder.lblValue.setText(itemInfo.baseInfo.manufacturer_code);
                break;
            }
            case 3: { // 产权单位
                holder.lblTitle.setText("产权单位:");
                holder.lblValue.setText(itemInfo.baseInfo.property_unit);
                break;
            }
            case 4: { // 状态
                holder.lblTitle.setText("状态:");
                holder.lblValue.setText(itemInfo.baseInfo.is_empty);
                break;
            }
            case 5: { // 合格
                holder.lblTitle.setText("合格:");
                holder.lblValue.setText(itemInfo.baseInfo.check_state);
                break;
            }
            case 6: { // 所在位置
                holder.lblTitle.setText("所在位置:");
                holder.lblValue.setText(itemInfo.baseInfo.state);
                break;
            }
            case 7: { // 手机号
                holder.lblTitle.setText("手机号:");
                holder.lblValue.setText(itemInfo.baseInfo.username);
                break;
            }
            case 8: { // 最近记录
                holder.lblTitle.setText("最近记录:");
                holder.lblValue.setText(itemInfo.baseInfo.final_operation_content);
                break;
            }
        }
    }

    /**
     * Gives the row count for each section. Each count must equal the number of cases in the
     * matching init method, because positions run from 0 to the count minus one.
     */
    @Override
    public int getItemCount() {
        switch (viewMode) {
            case R.id.viewCheckInfo:
                return 12;
            case R.id.viewChargeInfo:
                return 4;
            case R.id.viewDeliverInfo:
                return 6;
            case R.id.viewOptionCylinderBase:
                return 13;
            case R.id.viewOptionCylinderInfo:
                return 9;
        }

        // An unset or unknown mode shows an empty list.
        return 0;
    }

    /**
     * Only stores the id and does not notify the adapter. Rows already on screen keep the old
     * section until the RecyclerView rebinds them or is told that the data changed.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
    }

    /**
     * Serves as the holder for both row layouts. The title and value views are looked up once here
     * and rewritten on every bind.
     */
    public class GeneralViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;
        public final TextView lblValue;

        public GeneralViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            lblValue = view.findViewById(R.id.lblValue);
        }
    }

    public class SignViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;
        public final TextView lblValue;

        public SignViewHolder(@NonNull View view) {
            super(view);
            lblTitle = view.findViewById(R.id.lblTitle);
            lblValue = view.findViewById(R.id.lblValue);
        }
    }
}
