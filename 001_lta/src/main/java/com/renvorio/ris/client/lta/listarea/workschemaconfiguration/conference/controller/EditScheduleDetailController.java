/*
 * Edits a single ConferenceSchedule in a modal dialog, using a ScheduleSetupModel as a working
 * copy that is bound to the PnlScheduleDetail view. Edits flow from the view to the model through
 * Beans Binding converters and hand-written date and selection listeners. Model changes refresh
 * the preview text and clear stale day selections. OK runs every validator in the group over the
 * model. Only when that passes does it write the model back into the schedule and mark the edit
 * validated; Cancel drops the schedule reference to null. Callers open the dialog with doEdit,
 * which blocks while modal, then read getEditedConferenceSchedule and isValidated.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ext.components.HapComboBox;
import com.renvorio.hap.ext.components.combobox.model.HapComboBoxModel;
import com.renvorio.hap.help.server.HapHelpSystem;
import com.renvorio.hap.uct.ucc.utilities.Utilities;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.MandantoryPropertyValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlScheduleDetail;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.tools.Functions;
import com.renvorio.ris.client.platform.ui.binding.BindingUtil;
import com.google.common.collect.Lists;
import com.standbysoft.component.date.event.DateSelectionAdapter;
import com.standbysoft.component.date.event.DateSelectionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Months;
import org.joda.time.PeriodType;
import org.joda.time.Weeks;
import org.joda.time.base.BaseSingleFieldPeriod;

/**
 * Holds the view, the model and the schedule being edited for one dialog session. The schedule is
 * only changed by a successful retrieveData.
 */
public class EditScheduleDetailController {
    private static final Logger log = Logger.getLogger(EditScheduleDetailController.class);
    /**
     * Accepts only two-digit 24-hour HH:mm, from 00:00 to 23:59. For example "09:30" passes, while
     * "9:30" and "24:00" fail.
     */
    private static final Pattern timePattern = Pattern.compile("([01][0-9]|2[0-3]):[0-5][0-9]");

    private final PnlScheduleDetail view;
    private final ScheduleSetupModel model;
    private final ValidatorGroup<ScheduleSetupModel> validatorGroup = new ValidatorGroup<ScheduleSetupModel>();
    /**
     * Becomes true only at the end of a successful retrieveData and is reset to false by initData.
     */
    private boolean validated = false;

    /**
     * Mutated in place by retrieveData and set to null by Cancel, so after the dialog closes it
     * tells the caller which button ended the edit.
     */
    private ConferenceSchedule conferenceSchedule;

    private JDialog dialog;

    public EditScheduleDetailController() {
        this(null);
    }

    /**
     * A null argument starts a new schedule with defaults: a till-date end, a 30-minute duration,
     * and a daily repeat with a one-day continuing period.
     */
    public EditScheduleDetailController(ConferenceSchedule conferenceSchedule) {
        this.conferenceSchedule = conferenceSchedule;

        if (conferenceSchedule == null) {
            this.conferenceSchedule = new ConferenceSchedule(); // new
            // schedule
            this.conferenceSchedule.setUsingTillDate(true);
            DateTime now = DateTime.now();
            // Rounds the start to the next full hour. At 14:20 it becomes 15:00 today; at 23:40 it
            // rolls over to 00:00 the next day.
            this.conferenceSchedule.setFromDate(new Timestamp(
                    DateTime.now().withTime(now.getHourOfDay(), 0, 0, 0).plusHours(1).toDate()));
            this.conferenceSchedule.setDurationMins(30);
            this.conferenceSchedule.setRepeatPeriod(Days.days(1));
            this.conferenceSchedule.setContinuing(Days.days(1));
        }
        view = new PnlScheduleDetail();
        model = new ScheduleSetupModel();
        // The bindings are created before initData, so the model values set there reach the view
        // through those bindings and listeners. The validators are created last because they
        // attach to fields that already exist.
        initBinding();
        initActions();
        initData();
        initValidators();
    }

    /**
     * Builds one validator per rule and attaches a listener that marks the related view field.
     * Each validateData returns null for a pass or a message text for a failure. All validators
     * are collected into validatorGroup, which retrieveData evaluates.
     */
    private void initValidators() {

        final SimpleValidator<ScheduleSetupModel> fromTimeFormatValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                if (!timePattern.matcher(model.getFromTime()).matches()) {
                    log.info(
                            "[Conference validation]validation for schedule failed because of the time format is wrong, current is "
                                    + model.getFromTime());
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditConferenceScheduleController_TimeFormatError);
                }
                return null;
            }
        };
        fromTimeFormatValidator.addListener(new JWarningColorHtmlWrapper(view.getFromTimeField()));

        SimpleValidator<ScheduleSetupModel> timeDurationFormatValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                // Only applies when the schedule ends at a till date; the continuing-period rules
                // cover the other mode.
                if (!model.isUsingTill()) {
                    return null;
                }

                final DateTime start = new DateTime(model.getFromDate());
                final DateTime end = new DateTime(model.getTillDate());
                // The till date must not be before the start and not more than two years after it.
                // A till date exactly two years after the start passes because isBefore is strict,
                // while one day beyond that fails.
                if (start.isAfter(end) || start.plusYears(2).isBefore(end)) {
                    log.info(
                            "[Conference validation]validation for schedule failed because end time cannot before start time or exceeds 2 years range, start time "
                                    + start + "  end time  " + end);
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_1);
                }
                return null;
            }
        };
        timeDurationFormatValidator.addListener(new JWarningColorHtmlWrapper(view.getTillDateField()));

        SimpleValidator<ScheduleSetupModel> specifiedDayValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {

                // Specified days are required for every weekly or monthly repeat.
                if (model.getRepeatScale() == ScheduleSetupModel.RepeatScale.Daily) {
                    return null;
                }

                if (model.getSpecifiedDays().length == 0) {
                    log.info("[Conference validation]no value for specified days");
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_0);
                }

                return null;
            }
        };
        specifiedDayValidator.addListener(new JWarningColorHtmlWrapper(view.getSpecifiedDaysField()));

        // Fails when the model's fromDate property is empty.
        Validator<ScheduleSetupModel, String> fromDateValidator = new MandantoryPropertyValidator(
                ScheduleSetupModel.class, "fromDate");
        fromDateValidator.addListener(new JWarningColorHtmlWrapper(view.getFromDateField()));

        SimpleValidator<ScheduleSetupModel> fromDateComValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                // The past-start check only runs when Functions.ClientObjectToID maps the schedule
                // to a negative ID. For any other schedule, a start in the past is accepted.
                if (Functions.ClientObjectToID.INSTANCE.apply(conferenceSchedule) < 0 && isBeforeNow(model)) {
                    log.info(
                            "[Conference validation]validation for schedule failed because start time is a past time "
                                    + model.getFromDate() + " current date is " + DateTime.now());
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_3);
                }
                return null;
            }

            // Joins the picked date with the HH:mm text into one local date-time and compares it
            // with now. A missing date counts as past. Unparsable time text counts as not past,
            // leaving that case to the format validator.
            private boolean isBeforeNow(ScheduleSetupModel model) {
                if (model.getFromDate() == null) {
                    return true;
                }
                LocalTime time = null;

                try {
                    time = LocalTime.parse(model.getFromTime());
                } catch (Exception e) {
                    log.debug("Failed to parse start time", e);
                }

                if (time == null) {
                    return false;
                }

                Date fromDate = new Date(model.getFromDate());
                // Month.of takes 1 to 12, so this relies on Date.getMonth being one-based, as
                // retrieveData also assumes with LocalDate.of.
                LocalDateTime dateTime = LocalDateTime.of(fromDate.getYear(), Month.of(fromDate.getMonth()),
                        fromDate.getDay(), time.getHour(), time.getMinute());
                return dateTime.isBefore(LocalDateTime.now());

            }
        };
        fromDateComValidator.addListener(new JWarningColorHtmlWrapper(view.getFromDateField()));

        SimpleValidator<ScheduleSetupModel> tillDateValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                // In till-date mode an empty till date fails. The other till checks below do not
                // guard against null, so this is the check that reports it.
                if (model.isUsingTill() && model.getTillDate() == null) {
                    log.info("[Conference validation]validation for schedule failed because till time cannot be null");
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_0);
                }
                return null;
            }

        };
        tillDateValidator.addListener(new JWarningColorHtmlWrapper(view.getTillDateField()));

        SimpleValidator<ScheduleSetupModel> tillDateFutureValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                if (model.isUsingTill() && isBeforeNow(model)) {
                    log.info(
                            "[Conference validation]validation for schedule failed because till time need to be a future time,  "
                                    + model.getTillDate());
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_15);
                }
                return null;
            }

            private boolean isBeforeNow(ScheduleSetupModel model) {
                // Allows one day of slack. If now is 10:00 today, a till date at today's midnight
                // passes because it is not before yesterday 10:00, while yesterday's midnight
                // fails. Joda treats a null date as now, so a null till date passes here.
                return new DateTime(model.getTillDate()).isBefore(DateTime.now().minusDays(1));
            }
        };
        tillDateFutureValidator.addListener(new JWarningColorHtmlWrapper(view.getTillDateField()));

        SimpleValidator<ScheduleSetupModel> tillDurationValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                // In continuing mode, a null period fails. Both continuing converters return null
                // when the entered count is 0.
                if (!model.isUsingTill() && model.getContinuingPeriod() == null) {
                    log.info(
                            "[Conference validation]validation for schedule failed because continuing period time cannot be null");
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_0);
                }
                return null;
            }

        };
        tillDurationValidator.addListener(new JWarningColorHtmlWrapper(view.getContinuingNumField()));

        SimpleValidator<ScheduleSetupModel> tillDurationFutureValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                if (!model.isUsingTill() && isBeforeNow(model)) {
                    log.info(
                            "[Conference validation]validation for schedule failed because end date need to be a future time, start "
                                    + model.getFromDate() + " duration " + model.getContinuingPeriod());
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_0);
                }
                return null;
            }

            private boolean isBeforeNow(ScheduleSetupModel model) {
                final DateTime start = new DateTime(model.getFromDate());
                // The end is the start plus the continuing period. For example, a start 10 days
                // ago with a one-week period ends 3 days ago, which is earlier than now minus one
                // day, so the check fails.
                return start.plus(model.getContinuingPeriod()).isBefore(DateTime.now().minusDays(1));
            }
        };
        tillDurationFutureValidator.addListener(new JWarningColorHtmlWrapper(view.getContinuingNumField()));

        SimpleValidator<ScheduleSetupModel> tillDurationLengthValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                final DateTime start = new DateTime(model.getFromDate());
                // In continuing mode, the end may not pass start plus two years. A 24-month period
                // passes; 25 months fails; 105 weeks is 735 days and also fails.
                if (!model.isUsingTill() && start.plus(model.getContinuingPeriod()).isAfter(start.plusYears(2))) {
                    log.info(
                            "[Conference validation]validation for schedule failed because duration is exceeds two years, duration is "
                                    + model.getContinuingPeriod());
                    return (com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_4);
                }
                return null;
            }

        };
        tillDurationLengthValidator.addListener(new JWarningColorHtmlWrapper(view.getContinuingNumField()));

        SimpleValidator<ScheduleSetupModel> durationValidator = new SimpleValidator<ScheduleSetupModel>() {

            @Override
            protected String validateData(ScheduleSetupModel model) {
                // Rejects only an exactly zero duration. The failure is shown through the duration
                // editor's own validate listener instead of a colour wrapper.
                if (Duration.ZERO.equals(model.getDuration())) {
                    return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_6;

                }
                return null;
            }
        };
        durationValidator.addListener(view.getDurationEditor().createValidateListener());

        // Every rule is added to the same group, and retrieveData acts only on the group's
        // combined boolean result.
        this.validatorGroup.addValidator(specifiedDayValidator);

        this.validatorGroup.addValidator(fromTimeFormatValidator);
        this.validatorGroup.addValidator(fromDateComValidator);
        this.validatorGroup.addValidator(fromDateValidator);
        this.validatorGroup.addValidator(tillDateValidator);
        this.validatorGroup.addValidator(tillDateFutureValidator);
        this.validatorGroup.addValidator(timeDurationFormatValidator);
        this.validatorGroup.addValidator(tillDurationValidator);
        this.validatorGroup.addValidator(tillDurationFutureValidator);
        this.validatorGroup.addValidator(tillDurationLengthValidator);
        this.validatorGroup.addValidator(durationValidator);

    }

    /**
     * Simple text and checkbox fields go through BindingUtil. The combo and number fields get
     * explicit READ_WRITE AutoBindings with converters, because the model holds Joda periods while
     * the widgets hold list items or text.
     */
    private void initBinding() {
        BindingUtil util = new BindingUtil(model, new BindingGroup());
        util.bind(view.getDescriptionField(), "description");
        util.bind(view.getFromTimeField(), "fromTime");

        util.bind(view.getUsingTillDateField(), "usingTill");

        Binding repeatScaleBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model,
                BeanProperty.create("repeatScale"), view.getRepeatScaleField(), BeanProperty.create("selectedItem"));

        Binding repeatSpanBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model,
                BeanProperty.create("repeatPeriod"), view.getRepeatSpanField(), BeanProperty.create("selectedItem"));
        // The repeat-span combo holds PeriodValued items, so the converter turns the model's Joda
        // period into the matching item and back.
        repeatSpanBinding.setConverter(new PeriodValueConvert());

        // continuingPeriod is bound twice, to the scale combo and to the number field. Each
        // converter reads the other widget to rebuild the whole period, e.g. scale weeks plus text
        // "3".
        Binding continuingScaleBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model,
                BeanProperty.create("continuingPeriod"), view.getContinuingScaleField(),
                BeanProperty.create("selectedItem"));
        continuingScaleBinding.setConverter(new PeriodContinusScale());

        Binding continuingNumBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model,
                BeanProperty.create("continuingPeriod"), view.getContinuingNumField(), BeanProperty.create("text"));
        continuingNumBinding.setConverter(new ContinusNumConvert());

        util.getBindingGroup().addBinding(repeatScaleBinding);
        util.getBindingGroup().addBinding(repeatSpanBinding);
        util.getBindingGroup().addBinding(continuingScaleBinding);
        util.getBindingGroup().addBinding(continuingNumBinding);

        util.getBindingGroup().addBinding(
                Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, model, BeanProperty.create("duration"),
                        view.getDurationEditor(), BeanProperty.create("value")));
        // Activates every binding in the group at once. From here, model setters also update the
        // bound widgets.
        util.getBindingGroup().bind();
        ((HapComboBoxModel) view.getSpecifiedDaysField().getModel()).addPropertyChangeListener("selectedItems",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // Copies the integer value of each selected Valuable item into the model.
                        // An empty selection gives an empty array, which specifiedDayValidator
                        // rejects for weekly and monthly repeats.
                        HapComboBox selectBox = (HapComboBox) view.getSpecifiedDaysField();
                        Integer[] nums = new Integer[selectBox.getSelectedItems().size()];
                        for (int i = 0; i < selectBox.getSelectedItems().size(); i++) {
                            nums[i] = ((ScheduleSetupModel.Valuable) selectBox.getSelectedItems().get(i)).getValue();
                        }
                        model.setSpecifiedDays(nums);
                    }
                });

        // bind from date
        view.getFromDateField().addDateSelectionListener(new DateSelectionAdapter() {
            @Override
            public void dateSelectionChanged(DateSelectionEvent e) {
                // Only the first date of the picker's selection is taken as the start date.
                model.setFromDate(e.getFirstDate());
            }
        });
        model.addPropertyChangeListener("fromDate", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Pushes model changes back to the picker, so the date set by initData appears in
                // the view.
                view.getFromDateField().setSelectedDate(model.getFromDate());
            }
        });

        // bind till date
        view.getTillDateField().addDateSelectionListener(new DateSelectionAdapter() {
            @Override
            public void dateSelectionChanged(DateSelectionEvent e) {
                // Same two-way handling as the start date, for the till-date picker.
                model.setTillDate(e.getFirstDate());
            }
        });
        model.addPropertyChangeListener("tillDate", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                view.getTillDateField().setSelectedDate(model.getTillDate());
            }
        });

        // A single listener regenerates the overview text from the model. It is registered for the
        // eight properties below, so description and repeatScale changes do not refresh it
        // directly.
        final PropertyChangeListener previewRefreshListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                view.getOverviewField().setText(model.getPreviewContent());
            }
        };

        model.addPropertyChangeListener("fromTime", previewRefreshListener);
        model.addPropertyChangeListener("duration", previewRefreshListener);
        model.addPropertyChangeListener("repeatPeriod", previewRefreshListener);
        model.addPropertyChangeListener("specifiedDays", previewRefreshListener);
        model.addPropertyChangeListener("fromDate", previewRefreshListener);
        model.addPropertyChangeListener("tillDate", previewRefreshListener);
        model.addPropertyChangeListener("usingTill", previewRefreshListener);
        model.addPropertyChangeListener("continuingPeriod", previewRefreshListener);

        // Clears the chosen days whenever the repeat becomes daily or its period type changes.
        // Going from a 2-week span to a 1-month span empties the selection, while going from 1
        // week to 2 weeks keeps it.
        model.addPropertyChangeListener("repeatPeriod", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                BaseSingleFieldPeriod newValue = (BaseSingleFieldPeriod) evt.getNewValue();
                BaseSingleFieldPeriod oldValue = (BaseSingleFieldPeriod) evt.getOldValue();
                if (PeriodType.days().equals(newValue.getPeriodType())) {
                    model.setSpecifiedDays(new Integer[] {});
                }

                if (oldValue != null && !newValue.getPeriodType().equals(oldValue.getPeriodType())) {
                    model.setSpecifiedDays(new Integer[] {});
                }
            }
        });
    }

    /**
     * OK closes the dialog only when retrieveData succeeds; otherwise it stays open with the
     * failing fields marked. Cancel closes without writing anything back.
     */
    private void initActions() {
        view.getOKButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (retrieveData()) {
                    doClose();
                }
            }
        });

        view.getCancelButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Nulling the schedule makes getEditedConferenceSchedule return null after Cancel.
                conferenceSchedule = null;
                doClose();
            }
        });
    }

    /**
     * Copies the schedule into the model field by field. The bindings set up earlier carry each
     * value into the view.
     */
    private void initData() {
        this.validated = false;
        model.setDescription(conferenceSchedule.getDescription());
        Timestamp fromDate = conferenceSchedule.getFromDate();
        new DateTime(fromDate.getJDKTime());
        // The start time is stored as HH:mm text in the model, the form that timePattern
        // validates, while the date part goes separately into fromDate.
        model.setFromTime(fromDate.toString("HH:mm"));
        model.setDuration(Duration.standardMinutes(conferenceSchedule.getDurationMins()));
        // The repeat scale is derived from the stored period's type, so the scale and span combos
        // start out consistent.
        model.setRepeatScale(ScheduleSetupModel.RepeatScale
                .getRepeatScaleByPeriodType(conferenceSchedule.getRepeatPeriod().getPeriodType()));
        model.setRepeatPeriod(conferenceSchedule.getRepeatPeriod());
        List<Integer> specifiedDays = conferenceSchedule.getSpecifiedDaysList();
        model.setSpecifiedDays(specifiedDays.toArray(new Integer[specifiedDays.size()]));
        model.setUsingTill(conferenceSchedule.isUsingTillDate());
        if (conferenceSchedule.getFromDate() != null) {
            // Only the calendar date is kept here. retrieveData later joins it with the fromTime
            // text to rebuild the full timestamp.
            model.setFromDate(conferenceSchedule.getFromDate().getDate().getJDKDate());
        }
        if (conferenceSchedule.getTillDate() != null) {
            model.setTillDate(conferenceSchedule.getTillDate().getDate().getJDKDate());
        }
        model.setContinuingPeriod(conferenceSchedule.getContinuing());

        // The continuing radio button is selected exactly when the schedule does not end at a till
        // date.
        view.getContinuingRb().setSelected(!model.isUsingTill());
        // Daily repeats have no specified days, so the multi-select combo is only filled for
        // weekly or monthly scales.
        if (model.getRepeatScale() != ScheduleSetupModel.RepeatScale.Daily) {
            ((HapComboBox) view.getSpecifiedDaysField())
                    .setSelectedItems(getSpecifiedValues(model.getRepeatScale(), model.getSpecifiedDays()));
        }
        // Sets the preview once explicitly after all fields are loaded.
        view.getOverviewField().setText(model.getPreviewContent());
    }

    /**
     * Turns stored day numbers into combo items, the reverse of the selection listener. Weekly
     * uses DayOfWeek; any other scale that reaches here uses DayOfMonth.
     */
    private List<Object> getSpecifiedValues(ScheduleSetupModel.RepeatScale scale, Integer[] days) {
        List<Object> values = Lists.newArrayList();

        if (scale == ScheduleSetupModel.RepeatScale.Weekly) {
            for (int d : days) {
                values.add(ScheduleSetupModel.DayOfWeek.get(d));
            }

        } else {
            for (int d : days) {
                values.add(ScheduleSetupModel.DayOfMonth.get(d));
            }
        }
        return values;
    }

    /**
     * Validates first and, on failure, returns false without touching the schedule. On success it
     * copies every model field into the schedule and sets validated.
     */
    public boolean retrieveData() {
        boolean valid = (Boolean) validatorGroup.validate(model);

        if (!valid) {
            log.info("validation error when saving schedule detail ");
            return false;
        }

        conferenceSchedule.setDescription(model.getDescription());

        String fromTimeStr = model.getFromTime();
        Date fromDate = new Date(model.getFromDate());

        // Rebuilds the start from the picked date and the HH:mm text in the system default time
        // zone. A date with "09:30" becomes 09:30 local time that day, stored as epoch
        // milliseconds.
        LocalDate fromLocalDate = LocalDate.of(fromDate.getYear(), fromDate.getMonth(), fromDate.getDay());
        LocalTime fromTime = LocalTime.parse(fromTimeStr);
        LocalDateTime fromDt = LocalDateTime.of(fromLocalDate, fromTime);
        long longDt = fromDt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Timestamp fromDateTime = new Timestamp(longDt);
        conferenceSchedule.setFromDate(fromDateTime);

        // The Joda duration is stored as whole minutes; 90 minutes gives 90.
        conferenceSchedule.setDurationMins((int) model.getDuration().getStandardMinutes());

        conferenceSchedule.setRepeatPeriod(model.getRepeatPeriod());
        // Replaces the contents of the schedule's own day list instead of assigning a new list.
        conferenceSchedule.getSpecifiedDays().clear();
        conferenceSchedule.getSpecifiedDays().addAll(Arrays.asList(model.getSpecifiedDays()));

        boolean isUsingTill = model.isUsingTill();
        conferenceSchedule.setUsingTillDate(isUsingTill);
        // Keeps only the active end rule. A till date clears the continuing period, and a
        // continuing period clears the till date.
        if (isUsingTill) {
            java.util.Date tillJDKDate = model.getTillDate();
            conferenceSchedule.setTillDate(new Timestamp(tillJDKDate));
            conferenceSchedule.setContinuing(null);
        } else {
            conferenceSchedule.setContinuing(model.getContinuingPeriod());
            conferenceSchedule.setTillDate(null);
        }

        validated = true;
        return true;

    }

    /**
     * Builds a new dialog on the platform's parent frame, installs F1 help and shows it modally.
     * setVisible(true) blocks until doClose hides the dialog.
     */
    public void doEdit() {
        dialog = new JDialog(JRisPlatform.getPlatform().getParentFrame());
        dialog.setName("conferenceScheduleDialog");
        dialog.setTitle(
                com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_5);
        bindHelpContext(view);
        dialog.setContentPane(view);
        dialog.pack();
        Utilities.centerDialog(dialog);
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /**
     * Binds F1 anywhere in the focused window to a help action. The help page is opened later on
     * the event thread through invokeLater.
     */
    private void bindHelpContext(JComponent component) {
        component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                "DISPLAY_HELP_COMMAND");
        component.getActionMap().put("DISPLAY_HELP_COMMAND", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        showHelpPage();
                    }
                });
            }

            private void showHelpPage() {
                HapHelpSystem.getInstance().showHelpContext(HelpContextGroup.RIS_CONTEXT_GROUP,
                        "workflow.conferences.create.schedule");
            }
        });
    }

    /**
     * Does nothing when no dialog is open, for example when retrieveData was triggered before
     * doEdit.
     */
    private void doClose() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
        }
    }

    /**
     * Returns the edited schedule, or null after Cancel.
     */
    public ConferenceSchedule getEditedConferenceSchedule() {
        return this.conferenceSchedule;
    }

    /**
     * True only if the last OK passed validation and the model was written back.
     */
    public boolean isValidated() {
        return this.validated;
    }

    /**
     * Maps a day, week or month period to the matching span item, e.g. Weeks.weeks(2) to
     * WeekSpan.get(2). Any other period type falls back to a one-day span. The reverse direction
     * returns the item's own period.
     */
    static class PeriodValueConvert extends Converter<BaseSingleFieldPeriod, ScheduleSetupModel.PeriodValued> {

        @Override
        public ScheduleSetupModel.PeriodValued convertForward(BaseSingleFieldPeriod value) {
            final PeriodType type = value.getPeriodType();
            if (PeriodType.days().equals(type)) {
                return ScheduleSetupModel.DaySpan.get(((Days) value).getDays());
            }

            if (PeriodType.weeks().equals(type)) {
                return ScheduleSetupModel.WeekSpan.get(((Weeks) value).getWeeks());
            }

            if (PeriodType.months().equals(type)) {
                return ScheduleSetupModel.MonthSpan.get(((Months) value).getMonths());
            }
            return ScheduleSetupModel.DaySpan.get(1);
        }

        @Override
        public BaseSingleFieldPeriod convertReverse(ScheduleSetupModel.PeriodValued value) {
            return value.getPeriodValue();
        }
    }

    /**
     * Forward only picks the scale from the period's type. Reverse combines the chosen scale with
     * the count typed in the number field; a count of 0 gives null, and empty or non-numeric text
     * makes parseInt throw NumberFormatException.
     */
    class PeriodContinusScale extends Converter<BaseSingleFieldPeriod, ScheduleSetupModel.ContinuingScale> {

        @Override
        public ScheduleSetupModel.ContinuingScale convertForward(BaseSingleFieldPeriod value) {
            PeriodType type = value.getPeriodType();
            return ScheduleSetupModel.ContinuingScale.getContinuingScaleByPeriodType(type);
        }

        @Override
        public BaseSingleFieldPeriod convertReverse(ScheduleSetupModel.ContinuingScale scale) {
            String numStr = view.getContinuingNumField().getText();
            Integer num = Integer.parseInt(numStr);

            if (num == 0) {
                return null;
            }
            return scale.getPeriod(num);
        }

    }

    /**
     * Forward shows the count of the period's single field, so Weeks.weeks(3) becomes "3". Reverse
     * pairs the parsed count with the scale currently selected in the scale combo.
     */
    class ContinusNumConvert extends Converter<BaseSingleFieldPeriod, String> {

        @Override
        public String convertForward(BaseSingleFieldPeriod value) {
            Integer periodNum = value.get(value.getFieldType());
            return periodNum.toString();
        }

        @Override
        public BaseSingleFieldPeriod convertReverse(String value) {
            // As in the scale converter, a count of zero yields a null period.
            Integer num = Integer.parseInt(value);
            if (num == 0) {
                return null;
            }
            ScheduleSetupModel.ContinuingScale scale = (ScheduleSetupModel.ContinuingScale) view
                    .getContinuingScaleField().getSelectedItem();
            return scale.getPeriod(num);
        }

    }

}
