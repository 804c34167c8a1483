/*
 * Enumerates outcomes of a face verification as integer codes, each tagged with a Gson serialized
 * name equal to its code, so JSON values "-1" through "3" deserialize straight to these constants.
 * A static map built once from values() lets fromValue turn a raw code back into a constant.
 * getName turns a constant into display text for the current locale, checking locales in a fixed
 * order.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.util.HashMap;
import java.util.Map;

public enum enumFaceRecognitionResult {
    @SerializedName("-1")
    Error(-1),
    @SerializedName("0")
    SUCCESS(0),
    @SerializedName("1")
    NOT_FOUND_PROFILE_IMAGE(1),
    @SerializedName("2")
    NOT_FOUND_FACE_IN_IMAGE(2),
    @SerializedName("3")
    VERIFY_FAILED(3);

    /**
     * Numeric code that callers compare or send; it matches the serialized name text, e.g.
     * VERIFY_FAILED holds 3 and is read from "3".
     */
    private int value;

    /**
     * Raw-typed lookup from boxed Integer code to constant, which is why fromValue has to cast its
     * result.
     */
    private static Map map = new HashMap<>();

    private enumFaceRecognitionResult(int value) {
        this.value = value;
    }

    static {
        // Enum constants are constructed before this static block runs, so values() yields all
        // five and each code becomes a key; the codes are distinct, so no entry overwrites
        // another.
        for (enumFaceRecognitionResult result : enumFaceRecognitionResult.values()) {
            map.put(result.value, result);
        }
    }

    public int getValue() {
        return value;
    }

    public static enumFaceRecognitionResult fromValue(int value) {
        // Gives null for a code with no constant, e.g. fromValue(7), because HashMap.get returns
        // null for an absent key.
        return (enumFaceRecognitionResult) map.get(value);
    }

    public String getName() {
        // Locales are tried Thai, Lao, Chinese, then the English fallback, and the first check
        // that holds decides. The Thai and Lao checks read the system locale, while the Chinese
        // check reads the app locale.
        if (Utils.isThaiCurrentSystemLocale()) {
            switch (value) {
                case -1:
                    return "ผิดพลาด";
                case 0:
                    return "ตรวจสอบสำเร็จ";
                case 1:
                    return "ระบบไม่สามารถตรวจสอบใบหน้าของผู้ใช้ได้ เนื่องจากไม่พบรูปประจำตัวในระบบ";
                case 2:
                    return "ไม่พบใบหน้าในภาพ กรุณาลองใหม่อีกครั้ง";
                case 3:
                    return "ตรวจพบใบหน้าไม่ตรงกัน";
                // Each declared code has its own case, so no constant reaches this default.
                default:
                    return "NA";
            }
        }

        if (Utils.isLaoCurrentSystemLocale()) {
            switch (value) {
                case -1:
                    return "ຜິດພາດ";
                case 0:
                    return "ກວດສອບສຳເລັດ";
                case 1:
                    return "ລະບົບບໍ່ສາມາດກວດສອບໃບໜ້າຂອງຜູ້ໃຊ້ໄດ້ ເນື່ອງຈາກບໍ່ພົບຮູບປະຈຳຕົວໃນລະບົບ";
                case 2:
                    return "ບໍ່ພົບໃບໜ້າໃນຮູບ ກະລຸນາລອງໃໝ່ອີກຄັ້ງ";
                case 3:
                    return "ກວດພົບວ່າໃບໜ້າບໍ່ຕົງກັນ";
                default:
                    return "NA";
            }
        }

        if (Utils.isChineseCurrentAppLocale()) {
            switch (value) {
                case -1:
                    return "发生错误。";
                case 0:
                    return "验证成功。";
                case 1:
                    return "系统无法验证用户人脸，因为未找到档案照片。";
                case 2:
                    return "图像中未检测到人脸，请重试。";
                case 3:
                    return "人脸不匹配。";
                default:
                    return "NA";
            }
        }

        switch (value) {
            case -1:
                return "Error.";
            case 0:
                return "Verify success.";
            case 1:
                return "The system cannot verify the user's face as there is no profile image.";
            case 2:
                return "There are no faces in the image. Please try again.";
            case 3:
                return "Face doesn't match.";
            default:
                return "NA";
        }
    }
}
