package com.gallevo.sdk.core;

import config.DataTypeUploadConfigBuilder;
import config.MiscSdkConfigAdapter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import protocol.BinaryProtocol;
import protocol.ProtocolWriter;
import thrift.ProtocolUtil;

/**
 * The reading half of the SDK config's Thrift structs (SdkConfig.write is the writing half). Field
 * ids and types are those that SdkConfig.write gives; a field of an unknown id or of another type
 * is skipped. Not read yet (skipped as unknown): event_detection (3), datastore_config (9), trip_detection.dvp_config and upload fields 10, 11 and 13, whose builders
 * are still to be joined.
 */
public final class Adapters {
  private Adapters() {}

  /** The three values a GeoRestrictionConfig is built from. */
  public static final class TaggedAdapter {
    public Object value;
    public Object extra;
    public Object owner;
  }

  /** Reads an SdkConfig from a binary or JSON protocol, and writes one to a binary protocol. */
  public static final class SdkConfigAdapter {

    public void write(BinaryProtocol protocol, Object value) {
      ((SdkConfig) value).write(protocol);
    }

    public Object read(ProtocolWriter protocol) {
      Builders.SdkConfigBuilder builder = new Builders.SdkConfigBuilder();
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1: builder.sdkKey = readString(protocol, field); break;
          case 2:
            if (field.type == 12) {
              builder.tripDetection = readTripDetection(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 4:
            if (field.type == 12) {
              builder.upload = readUpload(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 5:
            if (field.type == 12) {
              builder.misc = MiscSdkConfig.EMPTY.read(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 6: builder.experimentId = readString(protocol, field); break;
          case 7: builder.schemaVersion = readI32(protocol, field); break;
          case 8:
            if (field.type == 12) {
              builder.sdkLogConfig = readLogConfig(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 10:
            if (field.type == 12) {
              builder.heartbeatConfig = readHeartbeat(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 11: builder.beaconUuid = readString(protocol, field); break;
          case 12:
            if (field.type == 15) {
              builder.tripClassificationPrecedenceOrder = readRules(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new SdkConfig(builder);
    }

    private static TripDetectionSdkConfig readTripDetection(ProtocolWriter protocol) {
      PartialSdkConfig builder = new PartialSdkConfig();
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1: builder.accidentEnabled = readBool(protocol, field); break;
          case 2: builder.speedingEnabled = readBool(protocol, field); break;
          case 3: builder.sampleRate = readI32(protocol, field); break;
          case 4: {
            Integer mode = readI32(protocol, field);
            builder.sensorConfig = mode == null ? null : LocationMode.findByValue(mode);
            break;
          }
          case 5: builder.phoneUseEnabled = readBool(protocol, field); break;
          case 6: {
            Integer mode = readI32(protocol, field);
            builder.primaryThresholds = mode == null ? null : new ConfigPart2(mode);
            break;
          }
          case 8: {
            Integer mode = readI32(protocol, field);
            builder.secondaryThresholds = mode == null ? null : new ConfigPart2(mode);
            break;
          }
          case 9:
            if (field.type == 15) {
              TList list = protocol.readListBegin();
              List<LocationMode> modes = new ArrayList<>(list.size);
              for (int i = 0; i < list.size; i++) {
                LocationMode mode = LocationMode.findByValue(protocol.readI32());
                if (mode != null) {
                  modes.add(mode);
                }
              }
              protocol.readListEnd();
              builder.enabledTypes = modes;
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 10: builder.hardBrakeEnabled = readBool(protocol, field); break;
          case 11: builder.hardTurnEnabled = readBool(protocol, field); break;
          case 12:
            if (field.type == 15) {
              builder.regions = MiscSdkConfigAdapter.readDetectorIds(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 13: builder.overSpeedingEnabled = readBool(protocol, field); break;
          case 14: builder.debugEnabled = readBool(protocol, field); break;
          case 15:
            if (field.type == 12) {
              builder.uploadConfig = readActivityTransition(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 16: builder.cachingEnabled = readBool(protocol, field); break;
          case 17:
            if (field.type == 12) {
              builder.logConfig = readGeoRestriction(protocol);
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new TripDetectionSdkConfig(builder);
    }

    private static UploadSdkConfig readUpload(ProtocolWriter protocol) {
      DataTypeUploadConfigBuilder builder = new DataTypeUploadConfigBuilder();
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1:
            if (field.type == 15) {
              TList list = protocol.readListBegin();
              List<DataType> types = new ArrayList<>(list.size);
              for (int i = 0; i < list.size; i++) {
                DataType type = DataType.findByValue(protocol.readI32());
                if (type != null) {
                  types.add(type);
                }
              }
              protocol.readListEnd();
              builder.enabledTypes = types;
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 2: builder.uploadAtEndOfTrip = readBool(protocol, field); break;
          case 3: builder.uploadFrequencyMinutes = readI32(protocol, field); break;
          case 4: builder.summaryOnly = readBool(protocol, field); break;
          case 5: builder.fullUploadOnAccident = readBool(protocol, field); break;
          case 6: builder.uploadOnlyOnWifi = readBool(protocol, field); break;
          case 7:
            if (field.type == 13) {
              TMap map = protocol.readMapBegin();
              Map<DataType, DataTypeUploadConfig> configs = new LinkedHashMap<>();
              for (int i = 0; i < map.size; i++) {
                DataType type = DataType.findByValue(protocol.readI32());
                DataTypeUploadConfig config = readTypeUploadConfig(protocol);
                if (type != null) {
                  configs.put(type, config);
                }
              }
              protocol.readMapEnd();
              builder.enabledTypesConfig = configs;
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 8:
            if (field.type == 15) {
              TList list = protocol.readListBegin();
              List<DataTypeUploadConfig> configs = new ArrayList<>(list.size);
              for (int i = 0; i < list.size; i++) {
                configs.add(readTypeUploadConfig(protocol));
              }
              protocol.readListEnd();
              builder.enabledTypesUploadConfig = configs;
            } else {
              ProtocolUtil.skip(protocol, field.type);
            }
            break;
          case 9: builder.uploadRawDataOnFeedback = readBool(protocol, field); break;
          case 12: builder.shouldUploadTripSummarySensorJoin = readBool(protocol, field); break;
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new UploadSdkConfig(builder);
    }

    private static DataTypeUploadConfig readTypeUploadConfig(ProtocolWriter protocol) {
      ServiceHandlers.ServiceHandler builder = new ServiceHandlers.ServiceHandler();
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1: builder.secondaryValue = readBool(protocol, field); break;
          case 2: builder.tertiaryValue = readBool(protocol, field); break;
          case 3: builder.helper = readBool(protocol, field); break;
          case 4: {
            Integer type = readI32(protocol, field);
            builder.primaryValue = type == null ? null : DataType.findByValue(type);
            break;
          }
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new DataTypeUploadConfig(builder);
    }

    private static SdkLogConfig readLogConfig(ProtocolWriter protocol) {
      LogConfigBuilders.LogConfigBuilder builder = new LogConfigBuilders.LogConfigBuilder();
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1: {
            Integer level = readI32(protocol, field);
            builder.saveLevel = level == null ? null : ClientLogLevel.findByValue(level);
            break;
          }
          case 2: {
            Integer level = readI32(protocol, field);
            builder.uploadLevel = level == null ? null : ClientLogLevel.findByValue(level);
            break;
          }
          case 4: {
            Integer check = readI32(protocol, field);
            builder.wifiStateCheck = check == null ? null : byValue(WifiStateCheck.values(), check);
            break;
          }
          case 5: {
            Integer check = readI32(protocol, field);
            builder.chargingStateCheck = check == null ? null : byValue(ChargingStateCheck.values(), check);
            break;
          }
          case 6: builder.maxRetentionDays = readI16(protocol, field); break;
          case 7: builder.maxRetentionFiles = readI16(protocol, field); break;
          case 8: builder.maxDirectorySize = readI32(protocol, field); break;
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new SdkLogConfig(builder);
    }

    private static <T extends ValueHolder> T byValue(T[] constants, int value) {
      for (T constant : constants) {
        if (constant.getValue() == value) {
          return constant;
        }
      }
      return null;
    }

    private static Short readI16(ProtocolWriter protocol, TField field) {
      if (field.type != 6) {
        ProtocolUtil.skip(protocol, field.type);
        return null;
      }
      return protocol.readI16();
    }

    private static DataRetention readHeartbeat(ProtocolWriter protocol) {
      Short android = null;
      Short ios = null;
      Short retentionDays = null;
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        Short value = null;
        if (field.type == 6) {
          value = protocol.readI16();
        } else {
          ProtocolUtil.skip(protocol, field.type);
        }
        switch (field.id) {
          case 1: android = value; break;
          case 2: ios = value; break;
          case 3: retentionDays = value; break;
          default: break;
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new DataRetention(android, ios, retentionDays);
    }

    private static DisplacementConfig readActivityTransition(ProtocolWriter protocol) {
      Integer enabledSinceOsApi = null;
      Double speedThresholdMps = null;
      Integer speedThresholdCount = null;
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1: enabledSinceOsApi = readI32(protocol, field); break;
          case 2: speedThresholdMps = readDouble(protocol, field); break;
          case 3: speedThresholdCount = readI32(protocol, field); break;
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new DisplacementConfig(enabledSinceOsApi, speedThresholdMps, speedThresholdCount);
    }

    private static GeoRestrictionConfig readGeoRestriction(ProtocolWriter protocol) {
      TaggedAdapter builder = new TaggedAdapter();
      protocol.readStructBegin();
      for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
        switch (field.id) {
          case 1: builder.value = readBool(protocol, field); break;
          case 2: builder.extra = readI32(protocol, field); break;
          case 3: builder.owner = readI32(protocol, field); break;
          default: ProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      return new GeoRestrictionConfig(builder);
    }

    private static List<TripClassificationRule> readRules(ProtocolWriter protocol) {
      TList list = protocol.readListBegin();
      List<TripClassificationRule> rules = new ArrayList<>(list.size);
      for (int i = 0; i < list.size; i++) {
        ServiceHandlers.ServiceHandler builder = new ServiceHandlers.ServiceHandler();
        protocol.readStructBegin();
        for (TField field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
          switch (field.id) {
            case 1: builder.primaryValue = readString(protocol, field); break;
            case 2: {
              Integer verdict = readI32(protocol, field);
              builder.secondaryValue = verdict == null ? null : VehicleType.findByValue(verdict);
              break;
            }
            case 3: builder.tertiaryValue = readDouble(protocol, field); break;
            case 4: builder.helper = readDouble(protocol, field); break;
            default: ProtocolUtil.skip(protocol, field.type);
          }
          protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        rules.add(new TripClassificationRule(builder));
      }
      protocol.readListEnd();
      return rules;
    }

    private static Boolean readBool(ProtocolWriter protocol, TField field) {
      if (field.type != 2) {
        ProtocolUtil.skip(protocol, field.type);
        return null;
      }
      return protocol.readBool();
    }

    private static Integer readI32(ProtocolWriter protocol, TField field) {
      if (field.type != 8) {
        ProtocolUtil.skip(protocol, field.type);
        return null;
      }
      return protocol.readI32();
    }

    private static Double readDouble(ProtocolWriter protocol, TField field) {
      if (field.type != 4) {
        ProtocolUtil.skip(protocol, field.type);
        return null;
      }
      return protocol.readDouble();
    }

    private static String readString(ProtocolWriter protocol, TField field) {
      if (field.type != 11) {
        ProtocolUtil.skip(protocol, field.type);
        return null;
      }
      return protocol.readString();
    }
  }
}
