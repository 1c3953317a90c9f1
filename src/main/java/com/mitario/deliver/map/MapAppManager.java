/*
 * Finds which of three map apps are installed and hands one of them a destination for route
 * navigation. navigation opens the only installed app directly; otherwise it shows a bottom-sheet
 * dialog listing the installed apps in a grid, or a message when none is found. Each choice ends
 * in openAppMap, which builds an app-specific deep-link URI from the destination's latitude,
 * longitude and name and starts an activity with it. The installed-app list is not cached: getApps
 * queries the PackageManager again on every call, including from each adapter callback.
 */
package com.mitario.deliver.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mitario.deliver.R;

import java.util.List;
import java.util.Set;

public class MapAppManager {

    /**
     * Package names probed by getApps; filled once in the constructor and not changed afterwards,
     * so iteration order stays the same from call to call.
     */
    private final Set<String> packages = Sets.newHashSet();

    /**
     * Used for package queries, dialog building and launching intents; showSelect casts it to
     * AppCompatActivity, so it must be such an activity whenever the dialog path is taken.
     */
    private Context context;

    public MapAppManager(Context context) {
        this.context = context;
        packages.add("com.baidu.BaiduMap");              //百度地图
        packages.add("com.autonavi.minimap");            //高德地图
        packages.add("com.tencent.map");                 //腾讯地图

    }

    private boolean hasInstalled() {
        return getApps().size() != 0;
    }

    /**
     * Exactly one installed app is opened without asking; zero apps, or two or more, lead to the
     * dialog. For example, with only the Tencent app present the route opens at once.
     */
    public void navigation(LatLonPoint latLonPoint,String name) {
        if (hasInstalled() && getApps().size() == 1) {
            getApps().get(0).open(context, latLonPoint,name);
        } else {
            showSelect(latLonPoint,name);
        }
    }

    /**
     * Builds a fresh list on each call: getPackageInfo throws NameNotFoundException for an absent
     * package, which is logged and skipped, so the result holds only installed apps with their
     * label and icon. Positions follow the set's iteration order, which the adapter relies on to
     * match rows across repeated calls.
     */
    private List<MapApp> getApps() {
        PackageManager packageManager = context.getPackageManager();
        List<MapApp> mapApps = Lists.newArrayList();
        for (String packageName : packages) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
                if (packageInfo != null) {
                    String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    Drawable logo = packageInfo.applicationInfo.loadIcon(packageManager);
                    mapApps.add(new MapApp(name, packageName, logo));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("pak", packageName + " not install");
            }
        }
        return mapApps;
    }

    private void showSelect(LatLonPoint latLonPoint, String name) {
        // Returns without showing anything if the activity is already finishing, so no dialog is
        // built for a window that is going away.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(View.inflate(context, R.layout.dialog_map_select, null));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (hasInstalled()) {
            RecyclerView recyclerView = dialog.findViewById(R.id.grid);
            // Three columns by default and two for at most two apps, so two apps fill one row of
            // two and three apps fill one row of three.
            int spanCount = 3;
            if (getApps().size() <= 2) {
                // 地图就两个的话，2列显示
                spanCount = 2;
            }
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(new Adapter(context, dialog, latLonPoint,name));
        } else {
            // With no app installed, the grid is left empty and the stubbed text view is inflated
            // to ask the user to install a supported app.
            ViewStub viewStub = dialog.findViewById(R.id.stub_message_text);
            AppCompatTextView textView = (AppCompatTextView) viewStub.inflate();
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText("目前仅支持高德、腾讯和百度地图导航，请安装其中一个");
        }
        dialog.show();
    }

    /**
     * One installed map app as shown in the dialog: the label and icon come from the
     * PackageManager, and the package name picks the deep-link format.
     */
    private static class MapApp {
        public final String name;
        public final String packageName;
        public final Drawable logo;


        public MapApp(String name, String packageName, Drawable logo) {
            this.name = name;
            this.packageName = packageName;
            this.logo = logo;
        }

        public void open(Context context, LatLonPoint latLonPoint, String name) {
            openAppMap(context, packageName, latLonPoint
                    ,name);
        }

    }

    /**
     * Any package that is neither the AMap nor the Baidu one falls through to the Tencent branch.
     * AMap gets latitude and longitude as separate strings plus the name, with "0" for dev and t.
     * Baidu gets "lat,lng" in driving mode and no name. Tencent gets the drive type, the name and
     * "lat,lng".
     */
    private static void openAppMap(Context context, String packageName, LatLonPoint latLonPoint, String name) {
        if ("com.autonavi.minimap".equals(packageName)) {
            //高德
            navigationOfAMAP(context, context.getPackageName(), null, null, null, null, null, String.valueOf(latLonPoint.getLatitude()), String.valueOf(latLonPoint.getLongitude()), name, "0", "0");
        } else if ("com.baidu.BaiduMap".equals(packageName)) {
            //百度
            navigationOfBaiduMap(context, null, latLonPoint.getLatitude() + "," + latLonPoint.getLongitude(), "driving", null, null, null, null, null, null, null);
        } else {
            //腾讯
            navigationOfTencentMap(context, "drive", null, null,
                    name, latLonPoint.getLatitude() + "," + latLonPoint.getLongitude());
        }
    }

    /**
     * The source is this app's own package name; openAppMap passes null for sid through did, so
     * the URI normally holds only sourceApplication and the destination fields.
     */
    private static void navigationOfAMAP(Context context, String sourceApplication, String sid, String slat,
                                         String slon, String sname, String did,
                                         String dlat, String dlon, String dname, String dev, String t) {
        //sourceApplication 第三方调用应用名称
        //dlat 终点纬度
        //dlon 终点经度
        //dname 终点名称
        //t 出行方式

        StringBuffer stringBuffer = new StringBuffer("androidamap://route/plan?sourceApplication=");
        stringBuffer.append(sourceApplication);

        // Optional parameters are appended only when they are non-empty. Only the destination
        // name is URL-encoded, as it is the one value that may hold & or =.
        if (!TextUtils.isEmpty(sid)) {
            stringBuffer.append("&sid=");
            stringBuffer.append(sid);
        }
        if (!TextUtils.isEmpty(slat)) {
            stringBuffer.append("&sla=");
            stringBuffer.append(slat);
        }
        if (!TextUtils.isEmpty(slon)) {
            stringBuffer.append("&slon=");
            stringBuffer.append(slon);
        }
        if (!TextUtils.isEmpty(sname)) {
            stringBuffer.append("&sname=");
            stringBuffer.append(sname);
        }
        if (!TextUtils.isEmpty(did)) {
            stringBuffer.append("&did=");
            stringBuffer.append(did);
        }

        // With a latitude of 39.9 and a longitude of 116.4, for example, the tail reads
        // &dlat=39.9&dlon=116.4&dname=<encoded name>&dev=0&t=0.
        stringBuffer.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname))
                .append("&dev=").append(dev).append("&t=").append(t);


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri
                .parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    private static void navigationOfBaiduMap(Context context, String origin, String destination,
                                             String mode, String region, String origin_region, String destination_region, String sy, String index, String target, String coord_type) {
        //origin 起点
        //destination 终点
        //mode 导航模式
        //region 城市名
        //origin_region 起点所在城市
        //destination_region 终点所在城市
        //coord_type 坐标类型

        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?mode=");
        stringBuffer.append(mode);
        boolean originNotEmpty = false;
        if (!TextUtils.isEmpty(origin)) {
            stringBuffer.append("&origin=" + origin);
            originNotEmpty = true;
        }

        boolean destinationNotEmpty = false;
        if (!TextUtils.isEmpty(destination)) {
            stringBuffer.append("&destination=" + destination);
            destinationNotEmpty = true;
        }
        // openAppMap always sets the destination, so the early return is reached only by callers
        // that pass neither end.
        if (!originNotEmpty && !destinationNotEmpty) {
            // 起点和终点都为空时不调起百度地图
            return;
        }
        // The remaining parameters are optional and are appended raw, without URL encoding;
        // openAppMap passes null for each of them.
        if (!TextUtils.isEmpty(region)) {
            stringBuffer.append("&region=" + region);
        }
        if (!TextUtils.isEmpty(origin_region)) {
            stringBuffer.append("&origin_region=" + origin_region);
        }
        if (!TextUtils.isEmpty(destination_region)) {
            stringBuffer.append("&destination_region=" + destination_region);
        }
        if (!TextUtils.isEmpty(sy)) {
            stringBuffer.append("&sy=" + sy);
        }
        if (!TextUtils.isEmpty(index)) {
            stringBuffer.append("&index=" + index);
        }
        if (!TextUtils.isEmpty(target)) {
            stringBuffer.append("&target=" + target);
        }
        if (!TextUtils.isEmpty(coord_type)) {
            stringBuffer.append("&coord_type=" + coord_type);
        }
        // This intent carries only the data URI, with no action or category set.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * Builds Tencent's routeplan URI. Coordinates are expected as "lat,lng" strings such as
     * "39.9,116.4", and only the destination name is URL-encoded.
     */
    public static void navigationOfTencentMap(Context context, String type, String from, String fromcoord,
                                              String to, String tocoord) {
        //腾讯地图
        //type 路线类型，为空时使用 "drive"
        //from 起点名称
        //fromcoord 起点坐标
        //to 终点名称
        //tocoord 终点坐标
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=");
        stringBuffer.append(TextUtils.isEmpty(type) ? "drive" : type);

        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append("&from=" + from);
        }

        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append("&fromcoord=" + fromcoord);
        }
        if (!TextUtils.isEmpty(to)) {
            stringBuffer.append("&to=" + Uri.encode(to));
        }
        if (!TextUtils.isEmpty(tocoord)) {
            stringBuffer.append("&tocoord=" + tocoord);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }


    /**
     * The adapter keeps no list of its own: the item count, labels, icons and the clicked app all
     * come from fresh getApps calls on the enclosing manager, which is why it is an inner class.
     */
    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        final Context context;
        final BottomSheetDialog dialog;
        final LatLonPoint point;
        final String destName;

        public Adapter(Context context, BottomSheetDialog dialog, LatLonPoint point, String destName) {
            this.context = context;
            this.dialog = dialog;
            this.point = point;
            this.destName = destName;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params of the item's root are not applied
            // against the grid cell.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_map_select_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.name.setText(getApps().get(position).name);
            holder.logo.setImageDrawable(getApps().get(position).logo);
            // A click dismisses the dialog first, then opens the app at the captured position with
            // the point and name given to the constructor.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getApps().get(position).open(context, point, destName);
                }
            });
        }

        @Override
        public int getItemCount() {
            return getApps().size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView logo;
        public AppCompatTextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.app_log);
            name = itemView.findViewById(R.id.app_name);
        }
    }


}
