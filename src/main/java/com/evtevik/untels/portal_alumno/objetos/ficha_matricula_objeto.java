/*
 * Carries one enrollment-record row as twenty-one String fields: the single constructor fills them
 * in positional order, and each getter and setter pair then reads or replaces one field with no
 * conversion or validation. Values such as dates, counts and averages stay as the exact text
 * supplied, so formatting and parsing happen wherever the object is built or read. Because setters
 * change the instance in place, every holder of the same reference sees the update.
 */
package com.evtevik.untels.portal_alumno.objetos;

public class ficha_matricula_objeto {
    /**
     * The field name is capitalized while its accessors are getEscuela and setEscuela; the
     * setter's lowercase parameter escuela is a different identifier, so its assignment reaches
     * this field.
     */
    private String Escuela;
    private String ciclo;
    private String fecRegistro;
    private String proceso;
    private String nombres;
    private String codAlumno;
    private String idCurso;
    private String codCurso;
    private String asignatura;
    private String creditos;
    private String nomSeccion;
    /**
     * promedio, veces and cantidad are held as text, so any numeric use, such as summing cantidad
     * across rows, needs the caller to parse each value and deal with null or non-numeric strings.
     */
    private String promedio;
    private String veces;
    private String idTipGrupoCurso;
    private String gp;
    private String estado;
    private String cicloCurso;
    private String cantidad;
    private String idCicloFinal;
    /**
     * fecFinalMatricula and fecRegistro are plain Strings, so comparing them as dates needs
     * parsing by the caller; a direct String comparison follows character order, which matches
     * calendar order only if the stored format puts the year first.
     */
    private String fecFinalMatricula;
    private String idConNota;

    /**
     * Twenty-one String arguments are assigned by position, so a misordered call still compiles;
     * for example argument 12 lands in promedio, 13 in veces and 15 in gp. With no no-argument
     * constructor, every instance must supply all twenty-one values, and null is accepted for any
     * of them.
     */
    public ficha_matricula_objeto(String Escuela, String ciclo, String fecRegistro, String proceso, String nombres, String codAlumno, String idCurso, String codCurso, String asignatura, String creditos, String nomSeccion, String promedio, String veces, String idTipGrupoCurso, String gp, String estado, String cicloCurso, String cantidad, String idCicloFinal, String fecFinalMatricula, String idConNota) {
        this.Escuela = Escuela;
        this.ciclo = ciclo;
        this.fecRegistro = fecRegistro;
        this.proceso = proceso;
        this.nombres = nombres;
        this.codAlumno = codAlumno;
        this.idCurso = idCurso;
        this.codCurso = codCurso;
        this.asignatura = asignatura;
        this.creditos = creditos;
        this.nomSeccion = nomSeccion;
        this.promedio = promedio;
        this.veces = veces;
        this.idTipGrupoCurso = idTipGrupoCurso;
        this.gp = gp;
        this.estado = estado;
        this.cicloCurso = cicloCurso;
        this.cantidad = cantidad;
        this.idCicloFinal = idCicloFinal;
        this.fecFinalMatricula = fecFinalMatricula;
        this.idConNota = idConNota;
    }

    public String getEscuela() {
        return Escuela;
    }

    public void setEscuela(String escuela) {
        this.Escuela = escuela;
    }

    public String getCiclo() {
        return ciclo;
    }

    public void setCiclo(String ciclo) {
        this.ciclo = ciclo;
    }

    public String getFecRegistro() {
        return fecRegistro;
    }

    public void setFecRegistro(String fecRegistro) {
        this.fecRegistro = fecRegistro;
    }

    public String getProceso() {
        return proceso;
    }

    public void setProceso(String proceso) {
        this.proceso = proceso;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getCodAlumno() {
        return codAlumno;
    }

    public void setCodAlumno(String codAlumno) {
        this.codAlumno = codAlumno;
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

    public String getNomSeccion() {
        return nomSeccion;
    }

    public void setNomSeccion(String nomSeccion) {
        this.nomSeccion = nomSeccion;
    }

    public String getPromedio() {
        return promedio;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
    }

    public String getVeces() {
        return veces;
    }

    public void setVeces(String veces) {
        this.veces = veces;
    }

    public String getIdTipGrupoCurso() {
        return idTipGrupoCurso;
    }

    public void setIdTipGrupoCurso(String idTipGrupoCurso) {
        this.idTipGrupoCurso = idTipGrupoCurso;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCicloCurso() {
        return cicloCurso;
    }

    public void setCicloCurso(String cicloCurso) {
        this.cicloCurso = cicloCurso;
    }

    public String getCantidad() {
        return cantidad;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public String getIdCicloFinal() {
        return idCicloFinal;
    }

    public void setIdCicloFinal(String idCicloFinal) {
        this.idCicloFinal = idCicloFinal;
    }

    public String getFecFinalMatricula() {
        return fecFinalMatricula;
    }

    public void setFecFinalMatricula(String fecFinalMatricula) {
        this.fecFinalMatricula = fecFinalMatricula;
    }

    public String getIdConNota() {
        return idConNota;
    }

    public void setIdConNota(String idConNota) {
        this.idConNota = idConNota;
    }
}
