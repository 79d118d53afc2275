/*
 * Serializable, cloneable record of one borrower's application data, kept as public String fields
 * only. Gson fills it from the server's "resultdata" object in UpCustomInfoParser, which matches
 * JSON keys to these field names, and UpCustomInfoRes carries the result. Image-related fields
 * come in pairs: a file id, plus a matching "name" field for the file name. clone() gives a
 * field-by-field copy, so one screen can edit a copy without changing the original.
 */
package com.obsavia.borrowers.main_apply_installment.bean;

import java.io.Serializable;

/**
 * 客户信息Bean
 */
public class CustomerInfo implements Serializable,Cloneable {

    /**
     * Fixed version id, so serialized copies stay readable as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String and public; Gson writes them directly by name, so renaming a field
     * breaks mapping from the matching JSON key.
     */
    public String custname;// 借款人姓名
    public String custtype;// 借款人类型
    public String housetype;// 住房类型
    public String housetypestr;// 住房类型描述
    public String housecode;// 行政区域代码
    public String houseareakind;// 房产所在地
    public String houseareakindstr;// 房产所在地
    public String houseaddr;// 住房地址
    public String agerefuse;// 拒件年龄
    public String creditacno;// 返还账号
    public String creditbankname;// 返还银行
    public String creditbankcode;// 返还银行编码
    public String creditvalid;// 返还账户有效期
    public String prodid;// 产品编号
    public String loanidnum;// 贷款期数
    public String subsacno;// 存款账号
    public String retkeyno;// 合同号
    public String assukind;
    public String apprstate;// 申请单状态
    public String bankcode;// 银行编码
    public String bankid;
    public String bankname;// 银行名称
    public String paperadd;// 纸质材料提供地址
    public String waykind;// 申请渠道
    public String waykindstr;// 申请渠道
    public String conntypestr;// 联系人类型
    public String custid;// 客户编号
    public String operid;// 登录用户编号
    public String persimage;// 头像照片文件id
    public String persimagename;// 头像照片文件名
    /**
     * The three face photo slots each pair a file id with a file name, like
     * persimage/persimagename above.
     */
    public String faceimage1;// 人脸照片1文件id
    public String faceimage1name;// 人脸照片1文件名
    public String faceimage2;// 人脸照片2文件id
    public String faceimage2name;// 人脸照片2文件名
    public String faceimage3;// 人脸照片3文件id
    public String faceimage3name;// 人脸照片3文件名
    public String imagesimilarity;// 相似度分数
    public String acnoimagef;// 存折封面正面影像文件id
    public String acnoimagefname;// 存折封面正面文件名
    public String acnoimaget;// 存折首页正面影像文件id
    public String acnoimagetname;// 存折首页正面影像文件名
    public String overflag;// 是否超期标志
    public String gps_address;// 地址
    public String gps_latitude;// 纬度
    public String gps_longitude;// 经度
    public String addr;// 详细住址
    public String note1;
    public String email;// 电子邮箱
    public String tel;// 办公电话
    public String mobile;// 手机号
    public String connname;// 联系人姓名
    public String connmobile;// 联系人手机
    public String appchanid;// 申请渠道
    public String workcorp;// 公司名称
    public String educsign;// 学历标志
    public String studyinst;// 学校名称
    public String studyym;// 学制开始时间
    public String studyterm;// 学制年数
    public String sexsign;// 性别编码
    public String birtdate;// 出生日期
    public String marrsign;// 婚姻状况标志
    public String marrsignstr;// 婚姻状况标志
    public String conntype;// 联系人类型
    public String liceid;// 驾驶证号
    public String licepersimage;// 驾驶证图片id
    public String licepersimagename;// 驾驶证图片名称
    public String liceimagef;// 执照正面文件id
    public String liceimagefname;// 执照正面照片文件名
    public String liceimaget;// 执照背面正面文件id
    public String liceimagetname;// 执照背面照片文件名
    public String licekind;// 持照标志
    public String licecomp;// 发证机关
    public String licevaliditybeg;// 有效期起
    public String licevalidityend;// 有效期止
    public String invite;// 邀请码
    public String verifycode;// 验证码
    public String respersonname;
	public String begindate;// 启动日期
	

    /**
     * Shallow copy through Object.clone; since every field is an immutable String, the copy shares
     * no mutable state with the original.
     */
    @Override
    public Object clone() {
    	Object customerInfo = null;
		try {
			// Object.clone succeeds here because the class implements Cloneable, so the catch
			// below is not reached in practice.
			customerInfo = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
        // Returned as Object; callers must cast to CustomerInfo, and it would be null only if the
        // clone had thrown.
        return customerInfo;
    }
}
