/*
 * Carries the outcome of one asynchronous API call from the request classes to their
 * CompletionCallback. It holds a success flag, an optional payload, an untyped extra value such as
 * a paging cursor or a map of counts, and paging flags. Instances are plain mutable holders with
 * no synchronization; the request classes build one per call and fill it in their response
 * handler.
 */
package app.api;

import androidx.annotation.Nullable;

public class HttpResult<T> {
   private int status;
   private boolean success;
   private @Nullable
   T object;
   private @Nullable
   Object extraData;
   private boolean refresh;
   /**
    * Tells callers whether the last page was reached. The search and visitor requests set it to
    * true when finish is 0, and searchAll sets it to true outright.
    */
   private boolean end;
   /**
    * Defaults to -1 until setCode is called; none of the constructors touch it.
    */
   private int code = -1;
   private int index = 0;

   public HttpResult() {
   }

   public HttpResult(boolean success) {
      this.success = success;
   }

   public HttpResult(boolean success, @Nullable T object) {
      this.success = success;
      this.object = object;
   }

   public boolean isEnd() {
      return end;
   }

   public void setEnd(boolean end) {
      this.end = end;
   }

   public @Nullable
   T getObject() {
      return object;
   }

   public void setObject(@Nullable T object) {
      this.object = object;
   }

   /**
    * Lets Kotlin callers read and write the object as the property "obj".
    */
   public @Nullable
   T getObj() {
      return object;
   }

   public void setObj(@Nullable T object) {
      this.object = object;
   }

   public @Nullable
   Object getExtraData() {
      return extraData;
   }

   public void setExtraData(Object extraData) {
      this.extraData = extraData;
   }

   public boolean isSuccess() {
      return success;
   }

   /**
    * Lets Kotlin callers read and write the flag as the property "success".
    */
   public boolean getSuccess() {
      return success;
   }

   public void setSuccess(boolean success) {
      this.success = success;
   }

   public boolean isRefresh() {
      return refresh;
   }

   public void setRefresh(boolean refresh) {
      this.refresh = refresh;
   }

   public int getCode() {
      return code;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public int getStatus() {
      return status;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   /**
    * The text covers success, object, extra data, refresh, end and code; status and index are left
    * out.
    */
   @Override
   public String toString() {
      return "HttpResult{" +
            "mIsSuccess=" + success +
            ", mObject=" + object +
            ", mExtraData=" + extraData +
            ", mIsRefresh=" + refresh +
            ", mIsEnd=" + end +
            ", mCode=" + code +
            '}';
   }

   public int getIndex() {
      return index;
   }

   public void setIndex(int index) {
      this.index = index;
   }
}
