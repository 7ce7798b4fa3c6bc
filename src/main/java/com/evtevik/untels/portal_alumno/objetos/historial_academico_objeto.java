/*
 * Represents one row of an academic history as twenty-four String fields, set together by the only
 * constructor and afterwards read or overwritten individually through matching getter and setter
 * pairs. No method parses, checks or combines fields, so grades, credits and flags are returned
 * exactly as stored, null and empty strings included. Any derived figure, such as a credit total,
 * has to be computed by callers from these raw texts.
 */
package com.evtevik.untels.portal_alumno.objetos;

public class historial_academico_objeto {
    private String idAlumno;
    private String codigo;
    private String alumno;
    private String escuela;
    /**
     * idProceso, periodo and nomProceso are independent fields; setting one does not update the
     * others, so keeping them consistent is up to whoever calls the setters.
     */
    private String idProceso;
    private String periodo;
    private String idCurso;
    private String codCurso;
    private String asignatura;
    private String creditos;
    private String tipo;
    /**
     * nota is stored as text; comparing two grades with String ordering ranks by characters, so
     * "9" sorts above "10" unless the caller converts them to numbers first.
     */
    private String nota;
    private String numResolucion;
    private String nomSeccion;
    private String ciclo;
    private String idTipE;
    private String comentarios;
    private String idTipCurricula;
    private String idTipEscuela;
    /**
     * considerarCredito and considerarNota are Strings rather than booleans, so callers decide
     * which text counts as set; this class applies neither flag to creditos or nota.
     */
    private String considerarCredito;
    private String considerarNota;
    /**
     * mallaAlumno and mallaCurso are kept side by side with no comparison between them here; any
     * check that relates the two is left to the caller.
     */
    private String mallaAlumno;
    private String mallaCurso;
    private String nomProceso;

    /**
     * Arguments map to fields strictly by position and are all String, so the compiler cannot
     * catch a swap; for example argument 12 becomes nota, argument 20 considerarCredito and
     * argument 21 considerarNota. There is no no-argument constructor, so building an instance
     * always requires all twenty-four values.
     */
    public historial_academico_objeto(String idAlumno, String codigo, String alumno, String escuela, String idProceso, String periodo, String idCurso, String codCurso, String asignatura, String creditos, String tipo, String nota, String numResolucion, String nomSeccion, String ciclo, String idTipE, String comentarios, String idTipCurricula, String idTipEscuela, String considerarCredito, String considerarNota, String mallaAlumno, String mallaCurso, String nomProceso) {
        this.idAlumno = idAlumno;
        this.codigo = codigo;
        this.alumno = alumno;
        this.escuela = escuela;
        this.idProceso = idProceso;
        this.periodo = periodo;
        this.idCurso = idCurso;
        this.codCurso = codCurso;
        this.asignatura = asignatura;
        this.creditos = creditos;
        this.tipo = tipo;
        this.nota = nota;
        this.numResolucion = numResolucion;
        this.nomSeccion = nomSeccion;
        this.ciclo = ciclo;
        this.idTipE = idTipE;
        this.comentarios = comentarios;
        this.idTipCurricula = idTipCurricula;
        this.idTipEscuela = idTipEscuela;
        this.considerarCredito = considerarCredito;
        this.considerarNota = considerarNota;
        this.mallaAlumno = mallaAlumno;
        this.mallaCurso = mallaCurso;
        this.nomProceso = nomProceso;
    }

    public String getIdAlumno() {
        return idAlumno;
    }

    public void setIdAlumno(String idAlumno) {
        this.idAlumno = idAlumno;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getAlumno() {
        return alumno;
    }

    public void setAlumno(String alumno) {
        this.alumno = alumno;
    }

    public String getEscuela() {
        return escuela;
    }

    public void setEscuela(String escuela) {
        this.escuela = escuela;
    }

    public String getIdProceso() {
        return idProceso;
    }

    public void setIdProceso(String idProceso) {
        this.idProceso = idProceso;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getIdCurso() {
        return idCurso;
    }

    public void setIdCurso(String idCurso) {
        this.idCurso = idCurso;
    }

    public String getCodCurso() {
        return codCurso;
    }

    public void setCodCurso(String codCurso) {
        this.codCurso = codCurso;
    }

    public String getAsignatura() {
        return asignatura;
    }

    public void setAsignatura(String asignatura) {
        this.asignatura = asignatura;
    }

    public String getCreditos() {
        return creditos;
    }

    public void setCreditos(String creditos) {
        this.creditos = creditos;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNota() {
        return nota;
    }

    /**
     * Replaces the grade text in place with no range or format check, so any value, including
     * null, is accepted.
     */
    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getNumResolucion() {
        return numResolucion;
    }

    public void setNumResolucion(String numResolucion) {
        this.numResolucion = numResolucion;
    }

    public String getNomSeccion() {
        return nomSeccion;
    }

    public void setNomSeccion(String nomSeccion) {
        this.nomSeccion = nomSeccion;
    }

    public String getCiclo() {
        return ciclo;
    }

    public void setCiclo(String ciclo) {
        this.ciclo = ciclo;
    }

    public String getIdTipE() {
        return idTipE;
    }

    public void setIdTipE(String idTipE) {
        this.idTipE = idTipE;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getIdTipCurricula() {
        return idTipCurricula;
    }

    public void setIdTipCurricula(String idTipCurricula) {
        this.idTipCurricula = idTipCurricula;
    }

    public String getIdTipEscuela() {
        return idTipEscuela;
    }

    public void setIdTipEscuela(String idTipEscuela) {
        this.idTipEscuela = idTipEscuela;
    }

    public String getConsiderarCredito() {
        return considerarCredito;
    }

    public void setConsiderarCredito(String considerarCredito) {
        this.considerarCredito = considerarCredito;
    }

    public String getConsiderarNota() {
        return considerarNota;
    }

    public void setConsiderarNota(String considerarNota) {
        this.considerarNota = considerarNota;
    }

    public String getMallaAlumno() {
        return mallaAlumno;
    }

    public void setMallaAlumno(String mallaAlumno) {
        this.mallaAlumno = mallaAlumno;
    }

    public String getMallaCurso() {
        return mallaCurso;
    }

    public void setMallaCurso(String mallaCurso) {
        this.mallaCurso = mallaCurso;
    }

    public String getNomProceso() {
        return nomProceso;
    }

    public void setNomProceso(String nomProceso) {
        this.nomProceso = nomProceso;
    }
}
