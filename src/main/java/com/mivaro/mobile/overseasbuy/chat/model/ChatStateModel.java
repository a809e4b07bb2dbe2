/*
 * Holds, in static fields shared by the whole process, the entry parameters and ids of the current
 * chat session, so a new chat request can be compared with the saved one. setSaveData stores a
 * session, and setSaveReChatData stores the sync key and customer number separately. chickSame
 * tests whether new entry values match the saved ones. clearData resets every field except
 * isneedSave.
 */
package com.mivaro.mobile.overseasbuy.chat.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;

public class ChatStateModel {
	//入口参数的保存
	public static String mSc = "";
	public static String factorySendFlag = "";
	public static String mPno = "";
	public static String mOr = "";
	public static String mGId = "";
	public static String mComeFromPage = "";
	public static String mB2CGroupId = "";
	public static String mNickName = "";
	public static String mCustomerId = "";
	public static String mGreeting = "";
	public static String mCompanyId = "";
	public static String mChatId = "";
	public static String mVId = "";
	public static String mGroupMember = "";
	public static String mClassCode = "";
	public static  int mSendMsgId = 0;
	public static String mSynckey = "";
	public static String mCustNo = "";
	
	public static boolean isneedSave = false;
	/**
	 * 校验是不是一样的会话开始位置
	 */
	public static boolean chickSame(String scParam,String factory,String pnoParam,String or,
		String gId,String comeFromPage,String b2CGroupId,String groupmember
			,String classCode,boolean bFactoryStore,boolean bFactoryStoreValue){
		
		// Null arguments are made empty, and a null comeFromPage becomes "default", so the equals
		// calls below cannot fail on null.
		if(scParam == null)scParam = "";
		if(factory == null)factory = "";
		if(pnoParam == null)pnoParam = "";
		if(or == null)or = "";
		if(gId == null)gId = "";
		if(comeFromPage == null)comeFromPage = "default";
		if(b2CGroupId == null)b2CGroupId = "";
		if(groupmember == null)groupmember = "";
		if(classCode == null)classCode = "";
		boolean isSame = false;
		// For the four-goods entry, sc, factory, pno, b2CGroupId, comeFromPage, groupmember and
		// classCode must all match, while gId and or are ignored. This branch decides the result
		// even if a later case would match.
		if(comeFromPage.equals(CustomServiceStatusDispose.FOUR_GOODS_PAGE)){//如果是会员或者四个商品入口询问
			if(   mSc.equals(scParam)
					&&factorySendFlag.equals(factory)
					&&mPno.equals(pnoParam)
					&&mB2CGroupId.equals(b2CGroupId)
					&&mComeFromPage.equals(comeFromPage)
					&&mGroupMember.equals(groupmember)
					&&mClassCode.equals(classCode)){
				isSame = true;
			}else{
				isSame = false;
			}
		}else if(!bFactoryStoreValue && bFactoryStore && !TextUtils.isEmpty(mSc) && mSc.equals(scParam) && mOr.equals(or)){//是推荐店铺 是两个商品来的访问过来的
				isSame = true;
		}else if(!TextUtils.isEmpty(mGId) && mGId.equals(gId) && mOr.equals(or)){//订单过来的
			isSame = true;
		}
		return isSame;
	}
	
	/**
	 * 保存数据的方法
	 */
	public static void setSaveData(String scParam,String factory,String pnoParam,String or,
		String gId,String comeFromPage,String b2CGroupId,String groupmember
		,String classCode,String nickName,String customerId,String greeting,String companyId
			,String chatId,String vId,int sendMsgIdParam){
		mSc = scParam == null ? "":scParam;
		factorySendFlag = factory == null ? "":factory;
		mPno = pnoParam== null ?"":pnoParam;
		mOr = or== null ?"":or;
		mGId = gId== null ?"":gId;
		mComeFromPage = comeFromPage== null ?"":comeFromPage;
		mB2CGroupId = b2CGroupId== null ?"":b2CGroupId;
		mNickName = nickName== null ?"":nickName;
		mCustomerId = customerId== null ?"":customerId;
		mGreeting = greeting== null ?"":greeting;
		mCompanyId = companyId== null ?"":companyId;
		mChatId = chatId== null ?"":chatId;
		mVId = vId== null ?"":vId;
		mGroupMember = groupmember== null ?"":groupmember;
		mClassCode = classCode== null ?"":classCode;
		// The sync key and customer number are left untouched here; setSaveReChatData sets them.
		mSendMsgId = sendMsgIdParam;

	}


	public static void setSaveReChatData(String synckeyParam,String custNoParam){

		mSynckey = synckeyParam == null ? "":synckeyParam;
		mCustNo = custNoParam == null ? "":custNoParam;
	}
	
	
	public static void clearData(){
		mSc = "";
		factorySendFlag = "";
		mPno = "";
		mOr = "";
		mGId = "";
		mComeFromPage = "";
		mB2CGroupId = "";
		mNickName = "";
		mCustomerId = "";
		mGreeting = "";
		mCompanyId = "";
		mChatId ="";
		mVId = "";
		mGroupMember = "";
		mClassCode = "";
		mSendMsgId = 0;
		mSynckey = "";
		mCustNo = "";
	}
}
