/*
 * Point-conversion response holding a result code, a message and the converted amount, with
 * Lombok-generated accessors and constructors.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EasyWalletPointConvertPointRes {
    private String ResponseCode;
    private String ResponseMessage;
    private Integer ConvertPointAmount; // 轉換捷運運通集點點數
}
