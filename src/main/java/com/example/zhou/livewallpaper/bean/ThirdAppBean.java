/*
 * Describes an installed app for selection lists: its PackageInfo, display name, package name and
 * a selected flag. As a Parcelable it can travel through Intents or Bundles. The icon is not
 * stored; it is loaded on demand from the PackageManager.
 */
package com.example.zhou.livewallpaper.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ThirdAppBean implements Parcelable {

    private PackageInfo packageInfo;
    private String ThirdAppName; //app名称
    private String packageName;
    private boolean isSelect; //是否选中

    public ThirdAppBean() {
    }

    public ThirdAppBean(PackageInfo packageInfo, String thirdAppName, String packageName, boolean isSelect) {
        this.packageInfo = packageInfo;
        ThirdAppName = thirdAppName;
        this.packageName = packageName;
        this.isSelect = isSelect;
    }

    /**
     * Needs packageInfo to be set, so beans from the no-argument constructor cannot provide an
     * icon. Each call asks the PackageManager to load the icon again.
     */
    public Drawable getAppLogo(Context context) {
        PackageManager pm = context.getPackageManager();
        return packageInfo.applicationInfo.loadIcon(pm);
    }

    /**
     * Reads the package name from packageInfo, which can differ from the separately stored
     * packageName field returned by getPackageName.
     */
    public String getPackageNames() {
        return packageInfo.applicationInfo.packageName;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every value that follows.
     */
    protected ThirdAppBean(Parcel in) {
        ThirdAppName = in.readString();
        packageName = in.readString();
        isSelect = in.readByte() != 0;
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ThirdAppName);
        dest.writeString(packageName);
        // The flag travels as a single byte, 1 for selected and 0 otherwise.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeParcelable(packageInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdAppBean> CREATOR = new Creator<ThirdAppBean>() {
        @Override
        public ThirdAppBean createFromParcel(Parcel in) {
            return new ThirdAppBean(in);
        }

        @Override
        public ThirdAppBean[] newArray(int size) {
            return new ThirdAppBean[size];
        }
    };

    public String getThirdAppName() {
        return ThirdAppName;
    }

    public void setThirdAppName(String thirdAppName) {
        ThirdAppName = thirdAppName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
