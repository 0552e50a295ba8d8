package com.fenmeren.wujike.app.main.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.account.activity.UserDanceCardActivity;

import cz.msebera.android.httpclient.Header;

class MineFragment$16 extends HttpResponse {
   final MineFragment fragment;

   MineFragment$16(MineFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFailure(int i, Header[] header, String data, Throwable throwable) {
   }

   @Override
   public void onSuccess(int i, Header[] header, String data) {
      Result<User> result = (Result)AppOperator.getGson().fromJson(data, (new TypeToken<Result<User>>() {
      }).getType());
      if(result.isSuccess() && result.getResult() != null) {
         this.fragment.coursePackagesNum = ((User)result.getResult()).getCoursePackagesNum();
         UserDanceCardActivity.start(this.fragment.context, this.fragment.coursePackagesNum != 0);
      }

   }
}
