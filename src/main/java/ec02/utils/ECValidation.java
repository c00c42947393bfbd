/*
 * Static checks on parsed input: raw-data lists, a log configuration, the nested configuration map
 * and single string values. The validate overloads stop at the first missing item and throw
 * ECValidationException whose message names it. They return normally, or true, only when every
 * check passes. The string helpers return booleans instead, except isValidFileSize, which throws.
 * Null and empty are treated alike throughout.
 */
package ec02.utils;

import ec02.af.data.EquinoxRawData;
import ec02.data.AFLogConf;
import ec02.exception.ECValidationException;
import ec02.exception.FileExistException;
import ec02.interfaces.constant.IConfiguration;
import ec02.interfaces.constant.IConstant;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ECValidation<T>
        implements IConfiguration, IConstant {

    public static boolean isNotNullOrEmpty(List<EquinoxRawData> list) {
        return list!=null && !list.isEmpty();
    }

    public static boolean isNullOrEmpty(List<EquinoxRawData> list) {
        return list==null || list.isEmpty();
    }

    public static void validate(List<EquinoxRawData> list)
            throws ECValidationException {
        // An empty list passes. Each element is checked for to, name, type and ctype in that
        // order, so the first gap in the first bad element is the one reported.
        for (EquinoxRawData equinoxRawData : list) {
            if (isNullOrEmpty(equinoxRawData.getTo())) {
                throw new ECValidationException("<to> value not found");
            }
            if (isNullOrEmpty(equinoxRawData.getName())) {
                throw new ECValidationException("<name> value not found");
            }
            if (isNullOrEmpty(equinoxRawData.getType())) {
                throw new ECValidationException("<type> value not found");
            }
            if (isNullOrEmpty(equinoxRawData.getCType())) {
                throw new ECValidationException("<ctype> value not found");
            }
        }
    }

    public static boolean validate(AFLogConf afLogConf) throws ECValidationException, FileExistException {
        // The six required properties are checked in a fixed order, and each later message is
        // prefixed with the log name so the failing log section can be identified.
        if (afLogConf.getLogName().isEmpty()) {
            throw new ECValidationException("logName not found");
        }
        if (afLogConf.getProperties("LogLevel").isEmpty()) {
            throw new ECValidationException(afLogConf.getLogName() + " : <LogLevel> not found");
        }
        if (afLogConf.getProperties("Filename").isEmpty()) {
            throw new ECValidationException(afLogConf.getLogName() + " : <Filename> not found");
        }
        if (afLogConf.getProperties("TargetDirectory").isEmpty()) {
            throw new ECValidationException(afLogConf.getLogName() + " : <TargetDirectory> not found");
        }
        if (afLogConf.getProperties("LogPattern").isEmpty()) {
            throw new ECValidationException(afLogConf.getLogName() + " : <LogPattern> not found");
        }
        if (afLogConf.getProperties("DatePattern").isEmpty()) {
            throw new ECValidationException(afLogConf.getLogName() + " : <DatePattern> not found");
        }
        // With TargetDirectory "logs" and Filename "app.log" this checks "logs/app.log". An
        // existing regular file is rejected with FileExistException, while a missing path or a
        // directory of that name passes.
        String file = afLogConf.getProperties("TargetDirectory") + "/"
                + afLogConf.getProperties("Filename");
        File checkExistFile = new File(file);
        if (checkExistFile.isFile()) {
            throw new FileExistException(afLogConf.getLogName() + " : file name is existed");
        }
        return true;
    }

    /**
     * The outer map is keyed by section name and each inner map holds that section's attributes.
     * Only HomeDirectory's "value" attribute is checked for content; Application, Listener and
     * Library are only checked for presence, and their messages are just the section name.
     */
    public static boolean validate(Map<String, Map<String, String>> configurations) throws ECValidationException {
        if (configurations == null || configurations.isEmpty()) {
            throw new ECValidationException("cold configuration value not found");
        }
        if (!configurations.containsKey("HomeDirectory")) {
            throw new ECValidationException("HomeDirectory" + " NOT FOUND");
        } else if (!configurations.get("HomeDirectory").containsKey("value")
                || configurations.get("HomeDirectory").get("value").isEmpty()) {
            throw new ECValidationException("value:" + "value" + " NOT FOUND");
        } else if (!configurations.containsKey("Application")) {
            throw new ECValidationException("Application");
        } else if (!configurations.containsKey("Listener")) {
            throw new ECValidationException("Listener");
        } else if (!configurations.containsKey("Library")) {
            throw new ECValidationException("Library");
        }
        return true;
    }

    public static boolean isPositiveNumber(String str) {
        // Null or empty is rejected before the pattern is applied, so RegularMachine never
        // receives a null.
        if (str == null || str.isEmpty()) {
            return false;
        }
        return RegularMachine.matches(EC_REGEX_POSITIVE_NUMBER, str);
    }

    public static void isValidFileSize(String str) throws ECValidationException {
        // Any failure, including null or empty, throws rather than returning false, with a message
        // that names the 10GB default.
        if (str == null || str.isEmpty() || !RegularMachine.matches(EC_REGEX_FILE_SIZE, str)) {
            throw new ECValidationException("LogMaxFileSize default : 10GB");
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    public static boolean isBooleanValue(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        // String.matches requires the whole string to fit EC_REGEX_BOOLEAN_WORD, not just a part
        // of it.
        return str.matches(EC_REGEX_BOOLEAN_WORD);
    }

    public static boolean isLogLevelConfig(String str) {
        // Only null is rejected; any other string, even an empty one, counts as a log level here.
        if (str == null) {
            return false;
        }
        return true;
    }
}
