package tw.com.callanex.isf.util

import com.google.gson.reflect.TypeToken

//宣告設定服務介面暫時儲存的主頁列表資料型態
class TempSavedFirstPageListForSetServiceType: TypeToken<List<Int>>(){
}
